/*
 * Builds system-styled dialogs for callers to show and dismiss.
 */
package com.mh.webappStart.util.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** Dialogs in the system's own style. */
public class SystemDialogFactory {
    /** A spinning, not cancelable progress dialog with the message; the caller shows it. */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // Not cancelable: neither the back key nor a touch outside dismisses it, so the caller
        // must dismiss it itself.
        dialog.setCancelable(false);
        return dialog;
    }
}
