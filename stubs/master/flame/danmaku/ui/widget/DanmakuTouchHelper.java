// Stand-in for DanmakuFlameMaster (not served): finds the danmaku under a tap and tells the view's click listener.
package master.flame.danmaku.ui.widget;

import android.view.MotionEvent;

import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuTouchHelper {
    private final DanmakuView view;

    public DanmakuTouchHelper(DanmakuView view) {
        this.view = view;
    }

    /**
     * Only taps are handled here, so onDanmakuLongClick is never called; DanmakuFlameMaster also
     * reports long presses.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || view.getOnDanmakuClickListener() == null) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        IDanmakus hits = view.danmakusAt(event.getX() - view.xOff, event.getY() - view.yOff);
        if (hits.size() > 0) return view.getOnDanmakuClickListener().onDanmakuClick(hits);
        return view.getOnDanmakuClickListener().onViewClick(view);
    }
}
