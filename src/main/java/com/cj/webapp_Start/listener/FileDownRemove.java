/*
 * Single-method callback that receives a CustomStoryDownloadItem, a CustomCartoonDownloadItem and
 * a CustomStorySoundDownloadItem in the same call, so one implementation handles all three item
 * types together.
 */
package com.cj.webapp_Start.listener;

import com.cj.webapp_Start.plugin.unity.CustomCartoonDownloadItem;
import com.cj.webapp_Start.plugin.unity.CustomStoryDownloadItem;
import com.cj.webapp_Start.plugin.unity.CustomStorySoundDownloadItem;

public interface FileDownRemove
{
    void downItemRemove(CustomStoryDownloadItem storyItem, CustomCartoonDownloadItem cartoonItem, CustomStorySoundDownloadItem soundItem);
}
