package com.cj.webapp_Start.plugin.unity;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.mudule_file_download.FileDownloadListener;
import com.cj.mudule_file_download.StorySoundFileDownloadTask;
import com.cj.mudule_file_download.data.FileDownloadData;
import com.cj.mudule_file_download.model.StorySoundFileDao;
import com.cj.webapp_Start.base.BaseUnity;
import com.cj.webapp_Start.listener.FileDownRemove;
import com.cj.webapp_Start.plugin.Base64Utils;
import com.cj.webapp_Start.plugin.bean.StateBean;
import com.cj.webapp_Start.utils.ListkxtKt;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomStorySoundDownloadItem extends BaseUnity {

    private static final String TAG = "FileDownloadItem";
    private StorySoundFileDownloadTask storyFileDownloadTask;
    private StorySoundFileDao storyFileDao;
    private FileDownloadData content;
    private FileDownRemove downRemove;

    /**
     * Must run before the Unity methods are used. Until then the getters and resume answer "", and
     * pause and remove skip the task call.
     */
    public void initWithInfo(StorySoundFileDao storyFileDao, StorySoundFileDownloadTask storyFileDownloadTask) {
        this.storyFileDao = storyFileDao;
        this.storyFileDownloadTask = storyFileDownloadTask;
    }

    /**
     * Field initializers run before this constructor body, so each registered name is bound to an
     * existing handler.
     */
    public CustomStorySoundDownloadItem() throws NoClassDefFoundError {
        registerMethod("pause", pause);
        registerMethod("remove", remove);
        registerMethod("setUrl", setUrl);
        registerMethod("getProgress", getProgress);
        registerMethod("getState", getState);
        registerMethod("resume", resume);
        registerMethod("getContent", getContent);
        registerMethod("getUrl", getUrl);
        registerMethod("getPath", getPath);
        registerMethod("getImgADdr", getImgADdr);
    }

    private Unity.Method pause = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDownloadTask != null) {
                storyFileDownloadTask.pause();
            }
            // The reply is "success" whether or not a task existed to pause.
            methodCallback.run("success");
        }
    }; //暂停下载

    private Unity.Method remove = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDownloadTask != null) {
                storyFileDownloadTask.remove();
            }
            // removeStorySoundFile receives a one-element list, which holds null if no record was
            // ever supplied.
            List<StorySoundFileDao> mediaInfoList = new ArrayList<>();
            mediaInfoList.add(storyFileDao);
            removeStorySoundFile(mediaInfoList);
            if (downRemove != null) {
                // This item goes in the third argument slot and the first two stay null. The story
                // item uses the first slot.
                downRemove.downItemRemove(null, null, CustomStorySoundDownloadItem.this);
            }
            methodCallback.run("success");
        }
    }; //取消下载

    private Unity.Method setUrl = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                // A missing, non-list or empty argument throws inside the try and is ignored. The
                // value is logged only and never kept.
                ArrayList<String> info = (ArrayList<String>) objects[0]; //Note:必传
                Logger.e("SetUrl", "url:" + info.get(0));
            } catch (Exception e) {
            }
            methodCallback.run("success");
        }
    }; //仅记录传入的url

    private Unity.Method getProgress = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDao == null) {
                methodCallback.run("");
                return;
            }
            // This is the stored percentage from the last progress or taskEnd callback, so it can
            // lag the task between callbacks.
            float progress = storyFileDao.getProgress();
            Logger.i("DDDDDDFile", "getProgress  " + progress);
            methodCallback.run(progress);
        }
    }; //获取下载进度

    private Unity.Method getState = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDao == null) {
                methodCallback.run("");
                return;
            }
            // Uses the same checkState mapping that the listener applies before setState, so both
            // report the status in the same form.
            methodCallback.run(checkState(storyFileDao.getStatus()));
        }
    }; //获取下载状态

    private Unity.Method resume = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDownloadTask == null) {
                methodCallback.run("");
                return;
            }
            // Continuing after a pause reuses the same task object by calling start on it again.
            storyFileDownloadTask.start();
            methodCallback.run("success");
        }
    }; //继续下载

    private Unity.Method getContent = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                // Called with no arguments, this line throws and the reply becomes "". A null
                // content or JSON that jsonToMap rejects ends the same way.
                Logger.i("DDDDDD", "getContent  " + objects[0].toString());
                methodCallback.run(GsonUtil.jsonToMap(content.getDownloadData()));
            } catch (Exception e) {
                methodCallback.run("");
            }
        }
    }; //获取传入的参数

    private Unity.Method getUrl = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDao == null) {
                methodCallback.run("");
                return;
            }
            try {
                // The log line needs a first argument; without one the reply is "" even though the
                // record has a URL.
                Logger.i("DDDDDD", "getUrl  " + objects[0].toString());
                methodCallback.run(storyFileDao.getUrl());
            } catch (Exception e) {
                methodCallback.run("");
            }
        }
    }; //获取下载地址

    private Unity.Method getPath = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDao == null) {
                methodCallback.run("");
                return;
            }
            try {
                Logger.i("DDDDDD", "getPath  " + objects[0].toString());
                // Turns the file's text into default-charset bytes and then Base64. Any read or
                // encoding failure answers "".
                methodCallback.run(Base64Utils.encode(KtxKt.decodeFileToString(storyFileDao.getPath()).getBytes()));
            } catch (Exception e) {
                methodCallback.run("");
            }
        }
    }; //读取下载文件内容并以Base64返回

    private Unity.Method getImgADdr = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            if (storyFileDao == null) {
                methodCallback.run("");
                return;
            }
            try {
                Logger.i("DDDDDD", "getImgADdr  " + objects[0].toString());
                // The cover lookup is keyed by the record's info id, with 0 and false passed
                // unchanged.
                methodCallback.run(ListkxtKt.queryCover(storyFileDao.getInfoId(), 0, false));
            } catch (Exception e) {
                methodCallback.run("");
            }
        }
    }; //获取封面

    // 设置参数
    public void setContent(FileDownloadData item) {
        // getContent parses this item's download data into a map on each call.
        this.content = item;
    }

    public StorySoundFileDownloadTask getFileDownloadTask() {
        return storyFileDownloadTask;
    }

    public void setDownRemove(FileDownRemove downRemove) {
        this.downRemove = downRemove;
    }

    public StorySoundFileDao getStoryFileDao() {
        return storyFileDao;
    }

    /**
     * No callback checks storyFileDao for null, so initWithInfo has to run before the task reports
     * anything. Each callback sets a status, reports it via setState and then saves the record.
     */
    FileDownloadListener listener = new FileDownloadListener() {
        @Override
        public void taskStart(DownloadTask task) {
            super.taskStart(task);
            // Each start, first or resumed, resets the status to 0.
            storyFileDao.setStatus(0);
            setState(new StateBean(checkState(storyFileDao.getStatus()), storyFileDao.getInfoId(), storyFileDao.getId()));
            insertOrUpdateStory(storyFileDao);
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
            if (task == null)
                return;

            String speed = taskSpeed.speed();
            // Dividing as float keeps a fraction; 300 of 1200 bytes gives 0.25 × 100 = 25. The int
            // cast truncates, so 1199 of 1200 gives 99, not 100.
            int progress = (int) (task.getInfo().getTotalOffset() / (float) task.getInfo().getTotalLength() * 100);
            String size = Util.humanReadableBytes(task.getInfo().getTotalLength(), true).toString() + "(" + progress + "%)";
            Log.d(TAG, "speed: " + speed + " progress: " + progress + " size: " + size);
            // Only the ids reach setProgress and setSpeed. The speed string and size string here
            // go to the log alone.
            setProgress(storyFileDao.getInfoId(), storyFileDao.getId());
            setSpeed(storyFileDao.getInfoId(), storyFileDao.getId());
            storyFileDao.setProgress(progress);
            // Status 1 on every progress event replaces the 5 from connectEnd.
            storyFileDao.setStatus(1);
            setState(new StateBean(checkState(storyFileDao.getStatus()), storyFileDao.getInfoId(), storyFileDao.getId()));
            insertOrUpdateStory(storyFileDao);
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            super.connectEnd(task, blockIndex, responseCode, responseHeaderFields);
            // connectEnd can fire once per block, so status 5 may be written several times between
            // progress events.
            storyFileDao.setStatus(5);
            setState(new StateBean(checkState(storyFileDao.getStatus()), storyFileDao.getInfoId(), storyFileDao.getId()));
            insertOrUpdateStory(storyFileDao);
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
            Log.d(TAG, "taskEnd: -----");
            if (task == null) {
                return;
            }
            if (task.getInfo() != null) {
                // A completed end cause counts as 100; otherwise the truncated percentage decides,
                // and anything below 100, including a cancel or error, is stored as type 1 and
                // status 3.
                int progress = cause == EndCause.COMPLETED ? 100 : (int) (task.getInfo().getTotalOffset() / (float) task.getInfo().getTotalLength() * 100);
                String size = Util.humanReadableBytes(task.getInfo().getTotalLength(), true).toString();
                setProgress(storyFileDao.getInfoId(), storyFileDao.getId());
                storyFileDao.setProgress(progress);
                // For example, a COMPLETED task counts as 100 whatever its offsets. A pause at 750
                // of 1000 bytes gives 75 and takes the branch below instead.
                if (progress == 100) {
                    // On completion, the readable total size is kept along with type 2 and status
                    // 4.
                    storyFileDao.setSizeStr(size);
                    storyFileDao.setType(2);
                    storyFileDao.setStatus(4);
                }
                if (progress != 100) {
                    storyFileDao.setType(1);
                    storyFileDao.setStatus(3);
                }
                LogUtils.d("taskEnd:", task.getFile().getPath(), task.getFilename(), task.getParentFile().getPath());
                setState(new StateBean(checkState(storyFileDao.getStatus()), storyFileDao.getInfoId(), storyFileDao.getId()));
                // Saving happens only inside the info check, so a task reporting no info leaves
                // the stored record as it was.
                insertOrUpdateStory(storyFileDao);
            }
        }

    };
}
