/*
 * Lets a native view take the back key before anything else does.
 */
package com.jalvivo.mh.webapps.listener;

/** A native view that handles the back key itself; true when it did. */
public interface BackListener {
    boolean onBackPressed();
}
