/*
 * Lets an object that started an activity claim its result, so results can be offered to several
 * listeners in turn.
 */
package com.jalvivo.mh.webapps.listener;

import android.content.Intent;

/** An activity result handed to the objects that asked for it; true when it was theirs. */
public interface ActivityResultListener {
    boolean onSdkActivityResult(int requestCode, int resultCode, Intent data);
}
