/*
 * Callback interface an ad player uses to report whether it is prepared and to fire onJumpMain.
 */
package com.cj.module_base.listener;

public interface CustomAdPlayerControllerCallBack {
    void onPrepared(boolean isReady);

    void onJumpMain();

}
