/*
 * Answers ordered queries over the download tasks held by the shared M3U8ParallelDloader and runs
 * bulk actions on them. Each query fetches the current task list again, sorts it with a comparator
 * that puts one or more download states first and then orders by creation time, and reads the head
 * or filters by state. The bulk actions pause, restart, flag network conditions or change the wifi
 * requirement on the tasks those queries return. It also rebuilds tasks from movie folders under
 * the loader's root path, recording scan progress on the loader, and checks storage permission and
 * free space.
 */
package com.sytatro.movie.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.common.use.util.GsonUtils;
import com.common.use.util.StringUtils;
import com.sytatro.movie.download.data.DloadTaskInfo;
import com.sytatro.movie.download.data.EncryptMovieInfo;
import com.sytatro.movie.download.data.M3U8Parse;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no task state of its own: every method works on whatever
 * M3U8ParallelDloader.with().queryAllTask() returns at the time of the call.
 */
public class ParallelQueueHelper {

    /**
     * The two storage permissions hasStoragePermissions requires; both must be granted for it to
     * return true.
     */
    private final String[] EXTERNAL_GROUP = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * 所有电影任务，按状态优先级及创建时间排序
     *
     * @return
     */
    public List<M3U8DloaderTask> queryAllSortTask(){
        // The list returned by the loader is sorted in place below.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();

        // Ranks states 3, then 1, then 8, then 2, ahead of all others; tasks with equal states,
        // and tasks whose states are both outside that set, fall through to ascending creation
        // time. Example: A (state 4, t=100), B (state 3, t=500), C (state 2, t=50) sorts to B, C,
        // A.
        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
                //状态优先级依次为 3、1、8、2，其余按创建时间
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    // Checking o1 and then o2 for each state in turn means the first priority
                    // state found on either side decides the order, so a pair with states 1 and 3
                    // puts the 3 first.
                    if (o1.getmDloadTaskInfo().getDownState() == 3) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 3) {
                        return 1;
                    }
                    if (o1.getmDloadTaskInfo().getDownState() == 1) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 1) {
                        return 1;
                    }
                    if (o1.getmDloadTaskInfo().getDownState() == 8) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 8) {
                        return 1;
                    }
                    if (o1.getmDloadTaskInfo().getDownState() == 2) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 2) {
                        return 1;
                    }
                }
               // Comparing the two creation times directly keeps the order right for any gap,
               // and equal times give 0, so ties keep the
               // order queryAllTask returned, because Collections.sort is stable.
               return Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        return list;
    }

    /**
     * 排在任务队列最首个等待任务，用于触发下载
     *
     * @return M3U8DloaderTask
     */
    public M3U8DloaderTask querySortTopWaitTask(){
        // The same fresh fetch-and-sort as queryAllSortTask, but with state 2 as the only ranked
        // state.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();

        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
                //按默认优先级排序  等待中
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    // Only state 2 is ranked; any two other states are ordered purely by creation
                    // time.
                    if (o1.getmDloadTaskInfo().getDownState() == 2) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 2) {
                        return 1;
                    }
                }
               return Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        // An empty task list yields null.
        if (list == null || list.size() == 0) {
            return null;
        }

        M3U8DloaderTask p = list.get(0);

        DloadTaskInfo info = p.getmDloadTaskInfo();
        // The head is in state 2 only if some task is, so this returns the oldest state-2 task, or
        // null when no task has that state.
        if (p.dloadTaskHelper().isCurStateForState(info, 2)) {
            return p;
        }

        return null;
    }

    /**
     * 排在任务队列最首个等待、暂停任务，用于触发下载
     *
     * @return M3U8DloaderTask
     */
    public M3U8DloaderTask querySortTopWaitAndPauseTask(){
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();

        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
                //按默认优先级排序  等待中
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    // State 2 ranks above 4, so a waiting task is picked before any paused one
                    // even if the paused task is older.
                    if (o1.getmDloadTaskInfo().getDownState() == 2) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 2) {
                        return 1;
                    }
                    if (o1.getmDloadTaskInfo().getDownState() == 4) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 4) {
                        return 1;
                    }
                }
               return Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        if (list == null || list.size() == 0) {
            return null;
        }

        M3U8DloaderTask p = list.get(0);
        int downState = p.getmDloadTaskInfo().getDownState();

        // The head is returned only when it is in state 2 or 4; any other state means no task had
        // either, so the result is null.
        switch (downState) {
            case 4:
            case 2:
                return p;
            default:
                return null;
        }

    }

    /**
     * 返回首个下载中任务
     *
     * @return M3U8DloaderTask
     */
    public M3U8DloaderTask querySortTopDownloadingTask(){
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();

        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
                //按默认优先级排序  下载 最先
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    // State 3 first, oldest first, so the head is the earliest-created state-3
                    // task.
                    if (o1.getmDloadTaskInfo().getDownState() == 3) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 3) {
                        return 1;
                    }
                }
               return Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        if (list == null || list.size() == 0) {
            return null;
        }

        M3U8DloaderTask p = list.get(0);

        DloadTaskInfo info = p.getmDloadTaskInfo();
        // Returns null unless the head is in state 3, that is, unless at least one task is in
        // state 3.
        if (p.dloadTaskHelper().isCurStateForState(info, 3)) {
            return p;
        }
        return null;
    }

    /**
     * 返回底部下载中任务
     *
     * @return M3U8DloaderTask
     */
    public M3U8DloaderTask querySortBottomDownloadingTask(){
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();

        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
                //按默认优先级排序  下载 最先
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    // Same ranking as querySortTopDownloadingTask, but the negated time comparison
                    // below sorts newest first.
                    if (o1.getmDloadTaskInfo().getDownState() == 3) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 3) {
                        return 1;
                    }
                }
                // Negating Long.compare reverses the order, so among state-3 tasks the head is the
                // one with the largest creation time. Example: state-3 tasks created at 100 and
                // 300 give the one at 300.
                return -Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        if (list == null || list.size() == 0) {
            return null;
        }

        M3U8DloaderTask p = list.get(0);

        DloadTaskInfo info = p.getmDloadTaskInfo();
        if (p.dloadTaskHelper().isCurStateForState(info, 3)) {
            return p;
        }
        return null;
    }

    /**
     * 返回首个播放中任务
     *
     * @return M3U8DloaderTask
     */
    public M3U8DloaderTask querySortTopPlaying(){
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();

        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
                //按默认优先级排序  播放 最先
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    // State 8 is the only ranked state here; the head is the oldest state-8 task
                    // when any exists.
                    if (o1.getmDloadTaskInfo().getDownState() == 8) {
                        return -1;
                    }
                    if (o2.getmDloadTaskInfo().getDownState() == 8) {
                        return 1;
                    }
                }
              return Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        if (list == null || list.size() == 0) {
            return null;
        }

        M3U8DloaderTask p = list.get(0);

        DloadTaskInfo info = p.getmDloadTaskInfo();
        if (p.dloadTaskHelper().isCurStateForState(info, 8)) {
            return p;
        }

        return null;
    }

    /**
     * 所有电影任务，完成的状态
     *
     * @return
     */
    public List<M3U8DloaderTask> querySortAllCompleteTask(){
        // Filters to state 7 first, so the comparator only has to order by time.
        List<M3U8DloaderTask> list = queryAllTaskByState(7);

        Collections.sort(list, new Comparator<M3U8DloaderTask>(){
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2){
               // Newest creation time first, the reverse of the other queries.
               return -Long.compare(o1.getmDloadTaskInfo().getCreateTaskTime(), o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });

        return list;
    }

    /**
     * 根据状态，查找影片任务
     *
     * @return
     */
    public List<M3U8DloaderTask> queryAllTaskByState(int state){
        List<M3U8DloaderTask> queryList = new ArrayList<M3U8DloaderTask>();
        // Filters the fully sorted list, so the result keeps queryAllSortTask's order.
        List<M3U8DloaderTask> list = queryAllSortTask();
        for (M3U8DloaderTask dp : list) {
            if (dp.getmDloadTaskInfo().getDownState() == state) queryList.add(dp);
        }
        return queryList;
    }

    /**
     * 所有完成任务
     *
     * @return
     */
    public List<M3U8DloaderTask> queryAllCompleteTask(){
        return queryAllTaskByState(7);
    }

    /**
     * 所有未完成任务 (过滤掉完成状态的任务)
     *
     * @return
     */
    public List<M3U8DloaderTask> queryNotCompleteTask(){
        List<M3U8DloaderTask> queryList = new ArrayList<M3U8DloaderTask>();
        List<M3U8DloaderTask> list = queryAllSortTask();
        for (M3U8DloaderTask dp : list) {
            // Every state except 7 is kept, in queryAllSortTask order; pauseAllTask, startAllTask
            // and the have...State checks all work from this list.
            if (dp.getmDloadTaskInfo().getDownState() != 7)
                queryList.add(dp);
        }

        return queryList;
    }

    /**
     * 根据电影URL，返回对象
     *
     * @param movieUrl
     * @return
     */
    public M3U8DloaderTask queryTaskByUrl(String movieUrl){
        if (StringUtils.isEmpty(movieUrl)) return null;

        // The id is derived from the URL, so the lookup only finds a task whose id was generated
        // from the same URL string.
        String gid = M3U8Parse.generationId(movieUrl);
        return queryTaskById(gid);
    }

    public M3U8DloaderTask queryTaskById(String gid){
        if (StringUtils.isEmpty(gid)) return null;

        M3U8DloaderTask dloaderTask = null;

        // Linear scan that returns the first task with a matching id, or null if none matches.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask p : list) {
            if (p.getId().equals(gid)) {
                dloaderTask = p;
                break;
            }
        }
        return dloaderTask;
    }

    /**
     * 根据ID暂停
     *
     * @param gid
     */
    public void pauseTaskById(String gid){
        M3U8DloaderTask p = queryTaskById(gid);
        if (p == null) return;

        // Unknown ids are ignored silently rather than reported.
        p.pause();
    }

    /**
     * 暂停所有任务
     */
    public void pauseAllTask(){
        // Tasks in state 7 are left untouched.
        List<M3U8DloaderTask> list = queryNotCompleteTask();

        for (M3U8DloaderTask p : list) {
            p.pause();
        }
    }

    /**
     * 1、设置无网状态
     */
    public void noNetworkAllTask(){
        List<M3U8DloaderTask> list = queryNotCompleteTask();

        // Walks from the end of the sorted list, so tasks outside states 3, 1, 8 and 2 and the
        // newest ones are handled before the state-3 tasks at the front.
        for (int i = list.size() - 1; i >= 0; i--) {
            M3U8DloaderTask p = list.get(i);
            p.noNetwork();
        }
    }


    /**
     * 2、设置非wifi状态
     */
    public void noNetworkNotWifi(){
        List<M3U8DloaderTask> list = queryNotCompleteTask();

        // Same reverse walk as noNetworkAllTask, calling noWifi instead.
        for (int i = list.size() - 1; i >= 0; i--) {
            M3U8DloaderTask p = list.get(i);
            p.noWifi();
        }
    }

    /**
     * 根据ID暂停
     *
     * @param gids
     */
    public void pauseTaskByIds(String[] gids){
        // Null or empty input does nothing; each id is then paused independently, so unknown ids
        // are skipped.
        if (gids == null || gids.length == 0) return;
        for (String gid : gids) {
            pauseTaskById(gid);
        }
    }

    /**
     * 根据ID启动
     *
     * @param gid
     */
    public void startTaskById(String gid){
        M3U8DloaderTask p = queryTaskById(gid);
        if (p == null) return;

        // Nothing is restarted when the loader reports no running process, even if the task
        // exists.
        if (!M3U8ParallelDloader.with().hasRunProcess()) return;

        p.restart();
    }

    /**
     * 根据ID启动
     *
     * @param gids String[]
     */
    public void startTaskByIds(String[] gids){
        if (gids == null || gids.length == 0) return;
        for (String gid : gids) {
            startTaskById(gid);
        }
    }

    /**
     * 启动所有任务
     */
    public void startAllTask(){
        // Reaches this list through the loader's helper instance rather than this object.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();

        for (M3U8DloaderTask p : list) {
            if (p == null) continue;
            int downState = p.getmDloadTaskInfo().getDownState();
            // Tasks already in state 3, 2 or 8 are skipped; every other unfinished state,
            // including 1 and 4, gets loadM3U8.
            switch (downState) {
                case 3:
                case 2:
                case 8:
                    break;
                default:
                    p.loadM3U8();
            }
        }
    }

    /**
     * 判断是否有本地存储报错状态
     *
     * @return
     */
    public boolean haveNoSpaceState(){
        // True as soon as any unfinished task is in state 11; tasks in state 7 are never checked.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();

        for (M3U8DloaderTask p : list) {
            int downState = p.getmDloadTaskInfo().getDownState();
            if (downState == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有无网状态
     *
     * @return
     */
    public boolean haveNoNetworkState(){
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();

        for (M3U8DloaderTask p : list) {
            int downState = p.getmDloadTaskInfo().getDownState();
            // Same scan as haveNoSpaceState, looking for state 10.
            if (downState == 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断非wifi状态
     *
     * @return
     */
    public boolean haveNotWifiState(){
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();

        for (M3U8DloaderTask p : list) {
            int downState = p.getmDloadTaskInfo().getDownState();
            // Same scan, looking for state 14.
            if (downState == 14) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查本地资源读写权限
     *
     * @return
     */
    public boolean checkPermission(){
        // Uses the base context exposed by OkDownloadProvider, so no caller context is needed.
        return hasStoragePermissions(OkDownloadProvider.getBaseContext());
    }

    /**
     * 检查本地存储空间充足状态
     *
     * @return
     */
    public boolean checkSpace(){
        // Enough space means the loader's SD card check is not raising its full alarm.
        return !M3U8ParallelDloader.with().sdcardSpaceCheck().curSDCardFullAlarm();
    }

    /**
     * 改变wifi状态
     *
     * @param isWifiRequired
     */
    public void changeWifiRequiredState(boolean isWifiRequired){
        // Applies to every task, including those in state 7, unlike the bulk actions that use
        // queryNotCompleteTask.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask p : list) {
            if (p == null) continue;
            p.setWifiRequired(isWifiRequired);
        }
    }

    /**
     * 判断任务ID对应的任务是否存在
     *
     * @param task
     * @return
     */
    public boolean existsTask(M3U8DloaderTask task){
        // A null task or an empty id is reported as existing, so callers treat such input as
        // already present.
        if (task == null) return true;
        String gid = task.getId();
        if (StringUtils.isEmpty(gid)) return true;

        boolean result = false;

        // Otherwise the task exists only if a task with the same id is currently in the loader's
        // list.
        M3U8DloaderTask p = queryTaskById(gid);
        if (p != null) {
            result = true;
        }

        return result;
    }

    /**
     * 扫描本地下载电影数据，进行展示
     *
     * @return int
     */

    public int scanLocalMovieTask(Type type){
        // Without both storage permissions the scan stops and scan state 1 is recorded and
        // returned.
        if (!checkPermission()) {//未开放读写权限
            M3U8ParallelDloader.with().setScanLocalTaskState(1);
            return 1;
        }

        // A missing root path, or one that is not a directory, ends the scan with state 3 without
        // adding tasks.
        String rootPath = M3U8ParallelDloader.with().getRootPath();
        if (StringUtils.isEmpty(rootPath)) {
            M3U8ParallelDloader.with().setScanLocalTaskState(3);
            return 3;
        }

        File rootDir = new File(rootPath);
        if (!rootDir.isDirectory()) {
            M3U8ParallelDloader.with().setScanLocalTaskState(3);
            return 3;
        }
        // State 2 is recorded while folders are being read and replaced with 3 once the loop ends,
        // so 3 is the result of any scan that got past the permission check.
        M3U8ParallelDloader.with().setScanLocalTaskState(2);

        File[] childs = rootDir.listFiles();

        for (File child : childs) {
            // Each entry of the root directory is tried as a task folder; entries that yield null
            // are skipped, and the rest are added to the loader.
            M3U8DloaderTask task = createLocalMovieTask(child, type);
            if (task != null) {
                M3U8ParallelDloader.with().addLocalTask(task);
            }
        }

        M3U8ParallelDloader.with().setScanLocalTaskState(3);

        return 3;
    }

    private M3U8DloaderTask createLocalMovieTask(File dir, Type type){
        // Only directories are task folders; the folder name is taken as the task id.
        if (dir == null) return null;
        if (!dir.isDirectory()) return null;

        String gid = dir.getName();

        // The root path is joined to the folder name with no separator added, so realDir points
        // inside the root only when the root path ends with one.
        String realDir = M3U8ParallelDloader.with().getRootPath() + gid;

        // 反序列化电影类型
        DloadTaskInfo info = null;
        String infoJson = new EncryptMovieInfo().readMovieInfoSDCard(realDir);
        // A parse failure is printed and leaves info null, so a folder with unreadable info is
        // skipped instead of aborting the whole scan.
        try {
            // The caller-supplied Type chooses the class Gson builds, which must be a
            // DloadTaskInfo for the cast to succeed.
            info = (DloadTaskInfo) GsonUtils.fromJson(infoJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null) return null;

        //创建下载类型
        M3U8DloaderTask task = M3U8DloaderTask.toBuilder(info).builder();

        String movieUrl = info.getMovieUrl();

        // Drops any query part before taking the file name; a "?" at index 0 is not stripped
        // because the check is > 0.
        int lastIndexOf = movieUrl.lastIndexOf("?");
        if (lastIndexOf > 0) {
            movieUrl = movieUrl.substring(0, lastIndexOf);
        }
        // Example: a movie URL ending in "/a/b/index.m3u8?k=1" becomes "/a/b/index.m3u8", giving
        // videoName "index.m3u8".
        String videoName = movieUrl.substring(movieUrl.lastIndexOf("/") + 1);

        String realPath = realDir + File.separator + videoName;

        File videoFile = new File(realPath);
        // When the video file is present the task is rebuilt from its contents; otherwise it is
        // still returned and added, only marked with state 9.
        if (videoFile.exists() && videoFile.isFile()) {//存在电影文件
            if (info.getDownState() != 7) {//已下载完成任务不需要设置状态
                // Every unfinished restored task becomes state 4, whatever state was saved.
                info.setDownState(4);//统一设置为暂停任务
            }
            // Segment info is attached first so calDloadPercent and addTsTask work from the file's
            // contents.
            task.dloadTaskHelper().attachTsInfos(info, realPath);
            task.getmDloadTaskInfo().calDloadPercent();
            task.addTsTask();
        } else {//不存在电影文件
            info.setDownState(9);//统一设置为未找到任务
        }

        return task;
    }

    //-----权限相关-----
    public boolean hasStoragePermissions(Context context){
        // Returns false on the first missing permission and true only once all entries of
        // EXTERNAL_GROUP are granted.
        boolean result = false;
        for (String p : EXTERNAL_GROUP) {
            if (!hasPermission(context, p)) {
                return false;
            } else {
                result = true;
            }
        }
        return result;
    }

    private boolean hasPermission(Context context, String permission){
        // True only when the check reports PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断所有影片任务是否完成
     */
    public boolean isAllFinish(){
        // Returns false at the first task not in state 7; an empty task list counts as all
        // finished and returns true.
        List<M3U8DloaderTask> list = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask p : list) {
            if (p.getmDloadTaskInfo().getDownState() != 7) return false;
        }
        return true;
    }

}
