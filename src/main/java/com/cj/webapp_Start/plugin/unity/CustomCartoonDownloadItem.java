/*
 * Bridges one cartoon download record to script-side callers and keeps that record in step with
 * its download task. Script calls arrive through the methods registered in the constructor. Each
 * one reads fields of the shared cartoonFileDao or drives cartoonFileDownloadTask, and answers
 * through the MethodCallback. The FileDownloader listener at the end writes status, type, seq,
 * progress and the error list into that same record, pushes a StateBean through setState and saves
 * it with insertOrUpdateCartoon. initWithInfo must run before any call, because most handlers read
 * the record and task without other setup.
 */
package com.cj.webapp_Start.plugin.unity;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.mudule_file_download.CartoonFileDownloadTask;
import com.cj.mudule_file_download.data.FileDownloadData;
import com.cj.mudule_file_download.model.CartoonFileDao;
import com.cj.webapp_Start.base.BaseUnity;
import com.cj.webapp_Start.listener.FileDownRemove;
import com.cj.webapp_Start.plugin.Base64Utils;
import com.cj.webapp_Start.plugin.bean.StateBean;
import com.cj.webapp_Start.utils.ListkxtKt;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCartoonDownloadItem extends BaseUnity {
    private static final String TAG = "FileDownloadItem";
    /**
     * The record that both the script-facing getters and the listener callbacks read and write;
     * the listener assumes it is non-null.
     */
    private CartoonFileDao cartoonFileDao;
    /**
     * Task driven by pause, remove and resume; it may be null, and those handlers check for that.
     */
    private CartoonFileDownloadTask cartoonFileDownloadTask;
    /**
     * Optional observer told when this item is removed; set through setDownRemove.
     */
    private FileDownRemove downRemove;


    /**
     * Supplies the record and task that every handler and listener callback works on; until then
     * most getters answer with an empty string.
     */
    public void initWithInfo(CartoonFileDao cartoonFileDao, CartoonFileDownloadTask cartoonFileDownloadTask) {
        this.cartoonFileDao = cartoonFileDao;
        this.cartoonFileDownloadTask = cartoonFileDownloadTask;

    }

    /**
     * Binds each script-visible name to its handler; the name strings are what callers must use,
     * including the mixed-case getImgADdr spellings.
     */
    public CustomCartoonDownloadItem() throws NoClassDefFoundError {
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
        registerMethod("getHorizontalImgADdr", getHorizontalImgADdr);


    }

    /**
     * Holds the raw download data that getContent parses as JSON; it stays null until setContent
     * is called.
     */
    private FileDownloadData content;


    public void setContent(FileDownloadData content) {
        this.content = content;
    }

    public CartoonFileDao getCartoonFileDao() {
        return cartoonFileDao;
    }

    public void setDownRemove(FileDownRemove downRemove) {
        this.downRemove = downRemove;
    }

    public CartoonFileDownloadTask getFileDownloadTask() {
        return cartoonFileDownloadTask;
    }


    /**
     * Pauses the task when one is attached and reports success even when there is none.
     */
    private Unity.Method pause = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {
            if (cartoonFileDownloadTask != null) {
                cartoonFileDownloadTask.pause();
            }
            methodCallback.run("success");
        }
    };

    /**
     * Stops the task, hands the record to removeCartoonFile as a one-element list, then notifies
     * downRemove with this item, passing null for its other two arguments; the caller always gets
     * success.
     */
    private Unity.Method remove = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {
            if (cartoonFileDownloadTask != null) {
                cartoonFileDownloadTask.remove();
            }

            List<CartoonFileDao> removeList = new ArrayList<>();
            removeList.add(cartoonFileDao);
            removeCartoonFile(removeList);
            if (downRemove != null) {
                downRemove.downItemRemove(null, CustomCartoonDownloadItem.this, null);
            }
            methodCallback.run("success");
        }
    };

    /**
     * Only logs the first element of the first argument; any cast or index failure is printed and
     * swallowed, and the call still reports success.
     */
    private Unity.Method setUrl = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {
            try {
                Logger.e("SetUrl", "url:" + (List) ((ArrayList) args[0]).get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            methodCallback.run("success");
        }
    };

    private Unity.Method getProgress = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            // A missing record is answered with an empty string rather than a number, so callers
            // must handle both result types.
            if (cartoonFileDao == null) {
                methodCallback.run("");
                return;
            }

            float progress = cartoonFileDao.getProgress();
            Logger.i("DDDDDDFile", "getProgress" + "  " + progress);
            methodCallback.run(progress);
        }
    };

    /**
     * Answers with the value checkState derives from the record's numeric status.
     */
    private Unity.Method getState = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            if (cartoonFileDao == null) {
                methodCallback.run("");
                return;
            }
            methodCallback.run(checkState(cartoonFileDao.getStatus()));
        }
    };

    /**
     * Chooses between a plain restart and retrying only the failed items, based on the recorded
     * error list.
     */
    private Unity.Method resume = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            if (cartoonFileDownloadTask == null) {
                methodCallback.run("");
                return;
            }

            // With no error list there is nothing to retry, so the whole task is simply started
            // again.
            if (cartoonFileDao.getErrorListString() == null) {
                cartoonFileDownloadTask.start();
                methodCallback.run("success");
                return;
            }

            // When the completed count plus the failures reach the URL count, every item has been
            // tried; for example seq 8, two errors and 10 URLs gives 10 >= 10, so only the failed
            // ids go to restartFail. With seq 6 the sum is 8, and the task starts normally.
            int id = cartoonFileDao.getErrorListString().size();
            if (cartoonFileDao.getSeq() + id >= cartoonFileDao.getUrlList().size()) {
                cartoonFileDownloadTask.restartFail(cartoonFileDao.getErrorListString());
            } else {
                cartoonFileDownloadTask.start();
            }

            methodCallback.run("success");
        }
    };

    /**
     * Any exception, including a null content or an empty args array, is answered with an empty
     * string.
     */
    private Unity.Method getContent = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            try {
                Logger.i("DDDDDD", "getContent" + "  " + args[0].toString());
                // The download data string is turned into a map by GsonUtil so the caller receives
                // key/value pairs instead of raw JSON.
                methodCallback.run(GsonUtil.jsonToMap(content.getDownloadData()));
            } catch (Exception e) {
                methodCallback.run("");
            }


        }
    };

    /**
     * Returns the record's whole URL list; reading args[0] for the log means a call with no
     * arguments falls into the catch and answers an empty string.
     */
    private Unity.Method getUrl = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            if (cartoonFileDao == null) {
                methodCallback.run("");
                return;
            }

            try {
                Logger.i("DDDDDD", "getUrl" + "  " + args[0].toString());
                methodCallback.run(cartoonFileDao.getUrlList());
            } catch (Exception e) {
                methodCallback.run("");
            }

        }
    };

    private Unity.Method getPath = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            if (cartoonFileDao == null) {
                methodCallback.run("");
                return;
            }

            try {
                Logger.i("DDDDDD", "getPath" + "  " + args[0].toString());

                // Map from file name to Base64 image content, one entry for each stored path.
                Map<String,String> data = new HashMap<>();
                List<String> allPath = cartoonFileDao.getPathList();
                for (int i = 0; i < allPath.size(); i++) {
                    String path = allPath.get(i);
                    // The key is the text after the last slash; a path with no slash keeps its
                    // full text, and two paths with the same file name leave only the later entry.
                    data.put(path.substring(path.lastIndexOf("/") + 1), Base64Utils.encode(KtxKt.decodeIMGFileToString(allPath.get(i))));
                }
                methodCallback.run(data);
            } catch (Exception e) {
                methodCallback.run("");
            }

        }
    };

    /**
     * Passes the record's info id to queryCover with false as the third argument.
     */
    private Unity.Method getImgADdr = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {

            if (cartoonFileDao == null) {
                methodCallback.run("");
                return;
            }

            try {
                Logger.i("DDDDDD", "getImgADdr" + "  " + args[0].toString());
                methodCallback.run(ListkxtKt.queryCover(cartoonFileDao.getInfoId(), 1, false));
            } catch (Exception e) {
                methodCallback.run("");
            }

        }
    };

    /**
     * Same as getImgADdr except that queryCover receives true as its third argument, and its log
     * line reuses the getImgADdr label.
     */
    private Unity.Method getHorizontalImgADdr = new Unity.Method() {

        @Override
        public void call(Unity.MethodCallback methodCallback, Object... args) {
            if (cartoonFileDao == null) {
                methodCallback.run("");
                return;
            }

            try {
                Logger.i("DDDDDD", "getImgADdr" + "  " + args[0].toString());
                methodCallback.run(ListkxtKt.queryCover(cartoonFileDao.getInfoId(), 1, true));
            } catch (Exception e) {
                methodCallback.run("");
            }

        }
    };


    /**
     * Each callback writes a fixed status code into the shared record: 0 pending, 1 progress, 2
     * paused, 3 error, 4 finished with no failures, 5 warn. It then publishes the state and saves
     * the record.
     */
    FileDownloadListener listener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (task == null) {
                return;
            }

            // Events are ignored unless the task carries this exact listener instance, so tasks
            // bound to other listeners never change this record.
            if (task.getListener() != listener) {
                return;
            }

            // Status 0 marks the record as pending before the state is pushed and saved.
            cartoonFileDao.setStatus(0);
            setState(new StateBean(checkState(cartoonFileDao.getStatus()), cartoonFileDao.getInfoId(), cartoonFileDao.getId()));
            insertOrUpdateCartoon(cartoonFileDao);

        }

        // 这里就是告诉你目前的下载进度的，有新的内容写入
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task == null) {
                return;
            }
            if (task.getListener() != listener) {
                return;
            }

            task.getSpeed();
            // Speed is refreshed on every progress event before the status is set to 1.
            setSpeed(cartoonFileDao.getInfoId(), cartoonFileDao.getId());

            cartoonFileDao.setStatus(1);
            setState(new StateBean(checkState(cartoonFileDao.getStatus()), cartoonFileDao.getInfoId(), cartoonFileDao.getId()));
            insertOrUpdateCartoon(cartoonFileDao);

        }


        // 整个下载过程完成
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task == null) {
                return;
            }

            if (task.getListener() != listener) {
                return;
            }

            Log.d(TAG, "status--> " + task.getStatus());
            if (task != null && task.getStatus() == -3) {// 当前任务下载完成
                cartoonFileDao.setSeq(cartoonFileDao.getSeq() + 1);
                // Progress is the share of finished items as a whole percent; with seq 3 after the
                // increment and 10 URLs, 3 * 1.0 / 10 * 100 gives 30, and the cast truncates any
                // fraction.
                int progress = (int) ((cartoonFileDao.getSeq() * 1.0 / cartoonFileDao.getUrlList().size() * 1.0) * 100);
                Log.d(TAG, " progress----> " + progress);
                setSpeed(cartoonFileDao.getInfoId(), cartoonFileDao.getId());
                setProgress(cartoonFileDao.getInfoId(), cartoonFileDao.getId());
                cartoonFileDao.setProgress(progress);
                // A finished task id is taken off the error list, so a retried item stops counting
                // as failed; only its first match is removed.
                List<String> errorList = cartoonFileDao.getErrorListString();
                int errorCount = 0;
                if (errorList != null && errorList.size() > 0) { //存在下载失败的，需要去除已重下的
                    for (int i = 0; i < errorList.size(); i++) {
                        if (errorList.get(i).equals("" + task.getId())) {
                            errorList.remove(i);
                            break;
                        }
                    }
                    cartoonFileDao.setErrorList(errorList);
                    errorCount = errorList.size();
                }

                // The batch is over once finished items plus remaining failures cover every URL;
                // for example seq 9, one failure and 10 URLs gives 10 <= 10, which ends with type
                // 1 and status 3.
                if (cartoonFileDao.getUrlList().size() <= cartoonFileDao.getSeq() + errorCount) { // 全部下载结束
                    if (errorCount > 0) { //有下载失败的，失败列表未记录完成
                        cartoonFileDao.setType(1);
                        cartoonFileDao.setStatus(3);
                    } else { // 下载全部完成
                        cartoonFileDao.setType(2);
                        cartoonFileDao.setStatus(4);
                    }
                    LogUtils.d("taskEnd:", task.getPath(), task.getFilename(), task.getTargetFilePath());
                    setState(new StateBean(checkState(cartoonFileDao.getStatus()), cartoonFileDao.getInfoId(), cartoonFileDao.getId()));
                } else {  //下一张开始启动下载
                    // More items remain, so the record stays in the downloading state and setState
                    // is not called here; the record is only saved.
                    cartoonFileDao.setType(1);
                    cartoonFileDao.setStatus(1);
                }

                insertOrUpdateCartoon(cartoonFileDao);

            }
        }


        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task == null) {
                return;
            }

            if (task.getListener() != listener) {
                return;
            }

            LogUtils.d("taskError:", task.getId(), task.getUrl());
            // Reuses the record's error list when it has entries; otherwise a new list is started.
            List<String> errorList = new ArrayList<>();
            if (cartoonFileDao.getErrorListString() != null && cartoonFileDao.getErrorListString().size() > 0) {
                errorList = cartoonFileDao.getErrorListString();
            }

            // Task ids are stored as strings, and the contains check keeps a repeated error on the
            // same task from being listed twice.
            if (!errorList.contains(task.getId() + "")) {
                errorList.add(task.getId() + "");
                cartoonFileDao.setErrorList(errorList);
            }

            // 下载失败
            cartoonFileDao.setType(1);
            // Any error marks the whole record as failed, with type 1 and status 3, even if other
            // items are still pending.
            cartoonFileDao.setStatus(3);
            setState(new StateBean(checkState(cartoonFileDao.getStatus()), cartoonFileDao.getInfoId(), cartoonFileDao.getId()));
            insertOrUpdateCartoon(cartoonFileDao);

        }

        // warning
        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
            if (task == null) {
                return;
            }

            if (task.getListener() != listener) {
                return;
            }
            // A warn event sets status 5 and is published and saved in the same way as the other
            // events.
            cartoonFileDao.setStatus(5);
            setState(new StateBean(checkState(cartoonFileDao.getStatus()), cartoonFileDao.getInfoId(), cartoonFileDao.getId()));
            insertOrUpdateCartoon(cartoonFileDao);
        }

        // 暂停下载
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task == null) {
                return;
            }

            if (task.getListener() != listener) {
                return;
            }
            // Status 2 records the pause, which getState reports to callers through checkState.
            cartoonFileDao.setStatus(2);
            setState(new StateBean(checkState(cartoonFileDao.getStatus()), cartoonFileDao.getInfoId(), cartoonFileDao.getId()));
            insertOrUpdateCartoon(cartoonFileDao);
        }

    };
}
