/* Stand-in for the enviews play/pause button (not served): the platform's play icon. */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ENPlayView extends ImageView {
    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_media_play);
    }
}
