/*
 * Bridges download state between a Unity host and local storage, and keeps cover images and file
 * records for three kinds of content. Script callers reach it through the Method fields, which set
 * the process-wide parallel download limit or start every task. Raw state codes are turned into
 * display codes by chaining stateToTask into checkState. Covers are fetched into an MD5-named
 * folder per infoId and recorded as CoverDao rows: type 0 for story and audio entries, type 1 for
 * cartoons. Most remove methods drop the matching cover row along with the file rows, and every
 * database method catches DbException so callers never see a failure.
 */
package com.cj.webapp_Start.base;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.cj.module_base.base.WebCons;
import com.cj.module_base.util.toast.ZToastUtils;
import com.cj.mudule_file_download.FileDownloadListener;
import com.cj.mudule_file_download.db.DbHelper;
import com.cj.mudule_file_download.model.CartoonFileDao;
import com.cj.mudule_file_download.model.CoverDao;
import com.cj.mudule_file_download.model.StoryFileDao;
import com.cj.mudule_file_download.model.StorySoundFileDao;
import com.cj.webapp_Start.plugin.bean.StateBean;
import com.cj.webapp_Start.utils.DownloadManagerKt;
import com.cj.webapp_Start.utils.ListkxtKt;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.MD5;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BaseUnity extends Unity {
    public static final String running_create = "created";
    public static final String running_Star = "started";
    public static final String running_finish = "finished";
    public static final String running_Stop = "stopped";
    public static final String TAG = "BaseUnity";
    private DownloadTask task;
    private String downloadId;
    /**
     * Script-callable setter for okdownload's parallel limit, which is static on
     * DownloadDispatcher and so applies to every task in the process. args[0] must be a List; for
     * [3] the limit becomes 3 and the callback gets "success", while an empty list leaves the
     * limit unchanged and passes null.
     */
    public Method maxDownloadingCount = new Method() {

        @Override
        public void call(MethodCallback callback, Object... args) {
            Logger.e(args[0].toString());
            List list = (List) args[0];
            if(list.size() > 0){
                // Casting to Number accepts integers or doubles from the script side, and intValue
                // truncates, so 2.9 becomes 2.
                int m = ((Number) list.get(0)).intValue();
                DownloadDispatcher.setMaxParallelRunningCount(m);
                callback.run("success");
            }else {
                callback.run(null);
            }
        }
    };
    /**
     * 开始全部任务
     */
    public Method startAll = new Method() {

        @Override
        public void call(MethodCallback callback, Object... args) {
            // A NoClassDefFoundError is swallowed so the callback below still reports "success".
            try {
                Log.e("DownloadManager","startAll");
                startAllTask();
            }catch (NoClassDefFoundError e){
            }

            callback.run("success");
        }
    };

    public BaseUnity() {
    }

    /**
     * Sends the bean as the payload of a "state" event, without waiting for any reply callback.
     */
    public void setState(StateBean bean){
        event("state",(MethodCallback) null,bean);
    }


    /**
     * Hooks with empty bodies; they only do work in a class that overrides them.
     */
    public void startAllTask() {

    }

    public void pauseAllTask() {

    }

    public void setProgress(String id, String progress) {

    }
    public void setSpeed(String id, String speed) {

    }
    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
    public String getDownloadId(){
        return downloadId;
    }

    /**
     * Maps in two steps, first through stateToTask and then through this switch; a code with no
     * case keeps the default 2. For example, state 1 gives 3 and then 3; state 2 gives 4 and then
     * 0; state 0 gives 1, which has no case here, so the result is 2; state 99 gives 5 and then 5.
     */
    public int checkState(int state) {
        int downloadState = 2;
        switch (stateToTask(state)) {
            case 2:
                downloadState = 1;
                break;
            case 3:
                downloadState = 3;
                break;
            case 4:
                downloadState = 0;
                break;
            case 5:
            case 6:
            case 9:
            case 10:
            case 11:
            case 14:
                downloadState = 5;
                break;
            case 7:
                downloadState = 4;
                break;
            case 13:
                downloadState = 6;
                break;
        }
        return downloadState;
    }


    /**
     * Passes null for horizontal and isHorizontal, so the plain cover URL and the plain file name
     * are used.
     */
    public void downloadImg(String coverUrl, String infoId, String rootPath, int type) {
        downloadImg(coverUrl, null, null, infoId, rootPath, type);
    }

    /**
     * For type 1 the URL that is checked depends on the flag: the horizontal URL when isHorizontal
     * is true, otherwise coverUrl. The call returns with nothing done unless that URL contains
     * "http".
     */
    public void downloadImg(String coverUrl, String horizontal, Boolean isHorizontal, String infoId, String rootPath, int type) {
        if (type == 1) {
            if (!(isHorizontal != null && isHorizontal) && (coverUrl == null || !coverUrl.contains("http")))
                return;
            if (isHorizontal != null && isHorizontal && (horizontal == null || !horizontal.contains("http")))
                return;
        } else {
            if (!coverUrl.contains("http"))
                return;
        }
        String coverPath;
        if (type == 1)
            if (isHorizontal != null && isHorizontal) {
                coverPath = horizontal.substring(horizontal.indexOf("http"));
            } else {
                coverPath = coverUrl.substring(coverUrl.indexOf("http"));
            }
        else {
            coverPath = coverUrl.substring(coverUrl.indexOf("http"));
        }


        // The folder name is MD5 of infoId, the same naming the removeXxxAll methods delete, so
        // removing that folder removes the cover image too.
        File file = new File(rootPath + File.separator + MD5.md5(infoId));
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileImg;
        if (type == 1)
            if (isHorizontal != null && isHorizontal) {
                // A horizontal cover gets its own "_horizontal" file name, so it can sit next to
                // the plain infoId.jpg in the same folder.
                fileImg = new File(file, infoId + "_horizontal" + ".jpg");
            } else {
                fileImg = new File(file, infoId + ".jpg");
            }
        else
            fileImg = new File(file, infoId + ".jpg");


        // A non-empty existing file skips both the database write and the download. A zero-length
        // file is taken to be a failed earlier fetch, so it is deleted and fetched again.
        if (fileImg.exists() && fileImg.length() > 0) {
            Logger.e("封面图片已存在。。。");
        } else {
            if (fileImg.exists()) {
                fileImg.delete();
            }

            CoverDao coverDao = new CoverDao();
            coverDao.setInfoId(infoId);
            coverDao.setType(type);
            if (type == 1)
                if (isHorizontal != null && isHorizontal) {
                    coverDao.setHorizontal(fileImg.getPath());
                } else {
                    coverDao.setCoverPath(fileImg.getPath());
                }
            else
                coverDao.setCoverPath(fileImg.getPath());

            // The row is written with the local path before the download starts, so the row exists
            // even if the fetch never finishes.
            queryInsertCover(coverDao, isHorizontal);


            Logger.d("封面--->" + coverPath);
            DownloadManagerKt.downloadImg(coverPath, fileImg.getAbsolutePath(), null);
        }

    }


    /**
     * Rows are keyed by type plus infoId. An existing row only has the column of the downloaded
     * cover updated, "horizontal" or "coverPath". A new row is
     * saved whole.
     */
    public void queryInsertCover(CoverDao coverDao, Boolean isHorizontal) {
        DbManager db = DbHelper.getDbManager();
        try {
            List<CoverDao> daoList = db.selector(CoverDao.class)
                    .where("type", "=", coverDao.getType())
                    .and("infoId", "=", coverDao.getInfoId()).findAll();
            // The update matches every row with this infoId and type, so duplicate rows all get
            // the new path, and only the one column is changed.
            if (daoList != null && daoList.size() > 0) {
                if (isHorizontal != null && isHorizontal) {
                    db.update(CoverDao.class,
                            WhereBuilder.b("infoId", "=", coverDao.getInfoId()).and("type", "=", coverDao.getType()),
                            new KeyValue("horizontal", coverDao.getHorizontal()));
                } else {
                    db.update(CoverDao.class,
                            WhereBuilder.b("infoId", "=", coverDao.getInfoId()).and("type", "=", coverDao.getType()),
                            new KeyValue("coverPath", coverDao.getCoverPath()));
                }
            } else {
                db.saveOrUpdate(coverDao);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除封面数据
     */
    public void removeCover(String parentId, int type) {
        // Deletes every cover row for this id and type, which removes the plain and horizontal
        // paths together.
        DbManager db = DbHelper.getDbManager();
        try {
            db.delete(CoverDao.class, WhereBuilder.b("infoId", "=", parentId)
                    .and("type", "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void insertOrUpdateStory(StoryFileDao storyFileDao) {
        Log.d(TAG, "insertOrUpdate: " + storyFileDao);
        DbManager db = DbHelper.getDbManager();
        try {
            db.saveOrUpdate(storyFileDao);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void insertOrUpdateStory(StorySoundFileDao storyFileDao) {
        Log.d(TAG, "insertOrUpdate: " + storyFileDao);
        DbManager db = DbHelper.getDbManager();
        try {
            db.saveOrUpdate(storyFileDao);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row is deleted by id plus infoId. The type 0 cover row for that infoId is removed on
     * every pass, even when other rows with the same infoId remain. A DbException ends the loop
     * early, and the deletes already done are kept.
     */
    public void removeStoryFile(List<StoryFileDao> list) {
        DbManager db = DbHelper.getDbManager();
        try {
            for (StoryFileDao dao : list) {
                db.delete(StoryFileDao.class, WhereBuilder.b("id", "=", dao.getId()).
                        and("infoId", "=", dao.getInfoId()));
                removeCover(dao.getInfoId(), 0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void removeStorySoundFile(List<StorySoundFileDao> list) {
        DbManager db = DbHelper.getDbManager();
        try {
            for (StorySoundFileDao dao : list) {

                db.delete(StorySoundFileDao.class, WhereBuilder.b("id", "=", dao.getId()).and("infoId", "=", dao.getInfoId()));

                removeCover(dao.getInfoId(), 0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Order is cover row, then the MD5-named folder under the story cache path, then every
     * StoryFileDao row with this infoId. The folder delete runs before the database step, so it
     * still happens if the row delete fails.
     */
    public void removeStoryAll(String storyId) {
        removeCover(storyId, 0);
        File file = new File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5(storyId));
        FileUtils.delete(file);
        DbManager db = DbHelper.getDbManager();
        try {
            db.delete(StoryFileDao.class, WhereBuilder.b("infoId", "=", storyId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes an audio novel's MD5-named folder under the sound cache path and its
     * StorySoundFileDao rows; its cover row (type 0) is shared with a novel of the same id.
     */
    public void removeStorySoundAll(String storyId) {
        FileUtils.delete(new File(WebCons.STORY_SOUND_CACHE_FILE_PATH + File.separator + MD5.md5(storyId)));
        try {
            DbHelper.getDbManager().delete(StorySoundFileDao.class, WhereBuilder.b("infoId", "=", storyId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as removeStoryAll, but it uses type 1 covers, the cartoon cache path and
     * CartoonFileDao rows.
     */
    public void removeCartoonAll(String storyId) {
        removeCover(storyId, 1);
        File file = new File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5(storyId));
        FileUtils.delete(file);
        DbManager db = DbHelper.getDbManager();
        try {
            db.delete(CartoonFileDao.class, WhereBuilder.b("infoId", "=", storyId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void insertOrUpdateCartoon(CartoonFileDao cartoonDao) {
        Log.d(TAG, "insertOrUpdate: " + cartoonDao);
        DbManager db = DbHelper.getDbManager();
        try {
            db.saveOrUpdate(cartoonDao);
        } catch (DbException e) {
            e.printStackTrace();
            // Any DbException, whatever its cause, shows this same storage-full toast.
            ZToastUtils.INSTANCE.showShort("存储空间不足，请清理后重试", false, 0);
        }
    }

    /**
     * 删除小视频文件记录
     */
    public void removeCartoonFile(List<CartoonFileDao> list) {
        DbManager db = DbHelper.getDbManager();
        try {
            for (CartoonFileDao dao : list) {
                db.delete(CartoonFileDao.class, WhereBuilder.b("id", "=", dao.getId()).
                        and("infoId", "=", dao.getInfoId()));
                removeCover(dao.getInfoId(), 1);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 0 to 5 have fixed targets; every other input, negative ones included, maps to 5.
     */
    public int stateToTask(int state) {
        switch (state) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 6;
            case 4:
                return 7;
            case 5:
                return 2;
            default:
                return 5;
        }
    }


    /**
     * Logs whether a finished task reached 100 percent of its length. For 512 of 1024 bytes the
     * ratio is 50, so it counts as a failure. A zero total length gives a non-finite float, which
     * the int cast never turns into 100, so that also logs as a failure.
     */
    private FileDownloadListener listener = new FileDownloadListener() {

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception e, SpeedCalculator taskSpeed) {
            super.taskEnd(task, cause, e, taskSpeed);
            if (task != null && task.getInfo() != null) {
                try {
                    int radio = (int) ((float) task.getInfo().getTotalOffset() / (float) task.getInfo().getTotalLength() * 100);
                    if (radio == 100) {
                        Logger.d("封面保存成功:" + task.getFilename());
                    } else {
                        Logger.d("封面保存失败:" + task.getFilename());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };


    /**
     * Lists names only, one level deep. listFiles returns null for a missing path or a
     * non-directory, and that yields an empty list.
     */
    public List<String> findFileList(File file) {
        File[] list = file.listFiles();
        List<String> fileList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                fileList.add(list[i].getName());
            }
        }
        return fileList;
    }

    /**
     * Both conversions delegate to ListkxtKt and pass on any exception it throws.
     */
    public String encodeBase64File(String str) throws Exception {

        return ListkxtKt.encodeBase64File(str);
    }

    /**
     * 解码
     */
    public String decodeBase64File(String str) throws Exception {

        return ListkxtKt.decodeBase64File(str);
    }
}
