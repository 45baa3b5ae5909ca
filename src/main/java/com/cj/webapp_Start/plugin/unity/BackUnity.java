/*
 * Bridge plugin that links web-page navigation and session bookkeeping to the app. The page calls
 * registered methods to report whether it can go back, to request app exit, and to save or read
 * sessionId, buryPages, shareCount and timing values in ZSpUtils storage. The native side calls
 * sendBack, clickBack, sendActivityPaused and sendScreenLock to push events to the page. canGoBack
 * is the only state shared between the two directions: h5CallBack writes it and sendBack reads it.
 */
package com.cj.webapp_Start.plugin.unity;

import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.ZSpUtils;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackUnity extends Unity
{
    /**
     * Starts false, so sendBack reports that the page cannot go back until the page has called
     * h5CallBack.
     */
    public boolean canGoBack = false;

    public BackUnity()
    {
        registerMethod("h5CallBack", h5CallBack);
        registerMethod("finishApp", finishApp);
        registerMethod("destroyAppTime", destroyAppTime);
        registerMethod("saveSessionId", saveSessionId);
        registerMethod("saveBuryPages", saveBuryPages);
        registerMethod("saveShareCount", saveShareCount);
    }

    Method h5CallBack = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            Logger.e("h5CallBack", arr.toString());

            // arr[0] must be a list whose first element is a Boolean; any other type throws
            // ClassCastException here, which is not caught.
            canGoBack = (boolean) ((List<Object>) arr[0]).get(0);

            c.run("success");
        }
    };

    /**
     * 关闭app
     */
    Method finishApp = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            Logger.e("finishApp", arr.toString());

            // Requests the exit indirectly by posting the string "finishApp" through
            // KtxKt.livePostValue, then confirms "success" to the page.
            KtxKt.livePostValue("finishApp");

            c.run("success");
        }
    };

    /**
     * 获取后台存储 sessionId、buryPages、shareCount 以及打开时间和退出时间
     */
    Method destroyAppTime = new Method()
    {
        @Override
        public void call(MethodCallback c, Object[] arr)
        {
            Logger.e("destroyAppTime", arr.toString());

            try
            {
                long initTime = ZSpUtils.INSTANCE.getLong("244initTime");
                String sessionId = ZSpUtils.INSTANCE.getString("244sessionId");
                String buryPages = ZSpUtils.INSTANCE.getString("244buryPages");
                String shareCount = ZSpUtils.INSTANCE.getString("244shareCount");
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("sessionId", sessionId);
                data.put("buryPages", buryPages);
                data.put("shareCount", shareCount);
                data.put("initTime", initTime);
                // A kill time takes precedence over a to-background time; when both keys exist,
                // only the kill time is reported.
                if (ZSpUtils.INSTANCE.contains("244appKillTime"))
                {
                    //退出app
                    long time = ZSpUtils.INSTANCE.getLong("244appKillTime");
                    data.put("killTime", time);
                    c.run(GsonUtil.mapToJson(data));
                    // The kill-time key is removed after it is sent, so it is reported once; the
                    // to-background key below is left in place and is reported again on every
                    // call.
                    ZSpUtils.INSTANCE.remove("244appKillTime");
                    return;
                }

                // Only reached when no kill time is stored; the background time is sent under the
                // same "killTime" name, so the page cannot tell the two cases apart.
                if (ZSpUtils.INSTANCE.contains("244toBackTime"))
                {
                    //退到后台
                    long time = ZSpUtils.INSTANCE.getLong("244toBackTime");
                    data.put("killTime", time);
                    c.run(GsonUtil.mapToJson(data));
                    return;
                }

                // With neither timestamp stored the page gets the number 0 instead of a JSON
                // string, and any exception above gives the same 0.
                c.run(0);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                c.run(0);
            }
        }
    };

    /**
     * 保存后台存储 sessionId
     */
    Method saveSessionId = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            Logger.e("saveSessionId", arr.toString());

            try
            {
                // Stores the first list element as given; a non-string or missing element is
                // caught and answered with "error", and nothing is written.
                String sessionId = (String) ((List<Object>) arr[0]).get(0);
                ZSpUtils.INSTANCE.put("244sessionId", sessionId);
                c.run("success");
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                c.run("error");
            }
        }
    };

    /**
     * 保存后台存储 buryPages
     */
    Method saveBuryPages = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            Logger.e("saveBuryPages", arr.toString());

            try
            {
                String buryPages = (String) ((List<Object>) arr[0]).get(0);
                ZSpUtils.INSTANCE.put("244buryPages", buryPages);
                c.run("success");
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                c.run("error");
            }
        }
    };

    /**
     * 保存后台存储 shareCount
     */
    Method saveShareCount = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            Logger.e("saveShareCount", arr.toString());

            try
            {
                String shareCount = (String) ((List<Object>) arr[0]).get(0);
                ZSpUtils.INSTANCE.put("244shareCount", shareCount);
                c.run("success");
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                c.run("error");
            }
        }
    };

    /**
     * 向web端发送android back 事件
     */
    public void sendBack()
    {
        // Passes the last value reported by the page, so the page decides whether the back press
        // is handled inside the web view.
        event("appDoBack", null, canGoBack);
    }

    /**
     * 向web端发送按钮返回事件
     */
    public void clickBack()
    {
        event("appClickBack", null);
    }

    /**
     * app状态变化
     *
     * @param visible true 处于屏幕前面  false 处于屏幕后面
     */
    public void sendActivityPaused(boolean visible)
    {
        // Sends the visibility flag as given; true means the app is in front, false means it is
        // behind.
        event("appDoDesk", null, visible);
    }

    /**
     * android锁屏
     *
     * @param visible true 处于锁屏状态 false 处于非锁屏状态
     */
    public void sendScreenLock(boolean visible)
    {
        event("screenLock", null, visible);
    }
}
