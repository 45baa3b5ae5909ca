/*
 * A single-value enum whose only mode is VERSION.
 */
package com.jalvivo.mh.webapp_extensions.listener;

/** How the host updates the web app: VERSION takes a new bundle when its version changes. */
public enum DOWNLOAD_MODE {
    VERSION
}
