/*
 * Callback interface that hands one CustomVideoDownloadItem to its implementer through
 * downItemRemove.
 */
package com.cj.webapp_Start.listener;

import com.cj.webapp_Start.plugin.unity.CustomVideoDownloadItem;

public interface CustomDownRemove
{
    void downItemRemove(CustomVideoDownloadItem echo);
}
