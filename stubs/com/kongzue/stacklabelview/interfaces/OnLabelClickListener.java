/* Stand-in for the StackLabel library's click listener (not served): the one member the app implements. */
package com.kongzue.stacklabelview.interfaces;

import android.view.View;

public interface OnLabelClickListener {
    void onClick(int index, View v, String data);
}
