/*
 * A callback for the page's reply to an event sent from native code.
 */
package com.jalvivo.mh.webapps.listener;

/** Receives what the page answers to an event sent to it. */
public interface JSResponseListener {
    void onResponse(Object data);
}
