/*
 * Answers queries over the download task list held by M3U8ParallelDloader and runs batch actions
 * on it. Most queries fetch every task with queryAllTask and sort that list in place. The sort
 * puts null tasks and tasks without info last, puts chosen download states ahead of the rest, and
 * breaks ties by creation time. The query then returns either the list or its head, and the head
 * only when it is in the wanted state. Pause, restart, network and wifi actions are built on these
 * queries. scanLocalMovieTask rebuilds tasks from folders under the root path, registers them with
 * the downloader, then marks nearly complete ones finished, recording progress in the downloader's
 * scan state.
 */
package com.cj.module_video_download.download;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.cj.module_base.PermissionConfig;
import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.cj.module_video_download.download.data.EncryptMovieInfo;
import com.cj.module_video_download.download.data.M3U8Parse;
import com.cj.module_video_download.download.data.MovieDloadInfo;
import com.common.use.util.GsonUtils;
import com.common.use.util.StringUtils;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * Holds no task state of its own; every query reads the current list from
 * M3U8ParallelDloader.with(), so results reflect that list at the moment of the call.
 */
public class ParallelQueueHelper {
    /**
     * 外部存储权限
     */
    private final String[] EXTERNAL_GROUP = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 对队列进行排序，排序的优先级如下：
     * <p>
     * 1、状态不同时，状态 3、1、8、2 依次排在前面
     * 2、其次按创建时间早晚排序(升序)。
     * {@link DloadTaskInfo#getCreateTaskTime()}
     *
     * @return 队列
     */
    public List<M3U8DloaderTask> queryAllSortTask() {
        // The list returned by queryAllTask is sorted in place, and the caller gets that same list
        // object back.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        try {
            // Order is nulls last, then, when states differ, 3 before 1 before 8 before 2 before
            // any other state, then creation time ascending. For example, with states 2 and 1,
            // neither is 3 and o2 is 1, so compare returns 1 and the state-1 task goes first.
            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask o1, M3U8DloaderTask o2) {
                // checkSortTaskIsNull returns 2 only when both tasks and both infos are non-null;
                // any other value is already the final ordering.
                int result = checkSortTaskIsNull(o1, o2);
                if (result != 2) return result;
                // Equal states, including two different states both outside 3, 1, 8 and 2, skip
                // the chain and fall through to the time comparison.
                if (o1.getmDloadTaskInfo().getDownState() != o2.getmDloadTaskInfo().getDownState()) {
                    if (o1.getmDloadTaskInfo().getDownState() == 3) {
                        return -1;
                    } else if (o2.getmDloadTaskInfo().getDownState() == 3) {
                        return 1;
                    } else if (o1.getmDloadTaskInfo().getDownState() == 1) {
                        return -1;
                    } else if (o2.getmDloadTaskInfo().getDownState() == 1) {
                        return 1;
                    } else if (o1.getmDloadTaskInfo().getDownState() == 8) {
                        return -1;
                    } else if (o2.getmDloadTaskInfo().getDownState() == 8) {
                        return 1;
                    } else if (o1.getmDloadTaskInfo().getDownState() == 2) {
                        return -1;
                    } else if (o2.getmDloadTaskInfo().getDownState() == 2) {
                        return 1;
                    }
                }

                // 时间上，时间早的在前面，时间晚的话在后面
                return o1.getmDloadTaskInfo().getCreateTaskTime().compareTo(o2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            // An exception thrown while comparing, for example by compareTo, is printed and the
            // list is still returned.
            e.printStackTrace();
        }
        return m3U8DloaderTasks;
    }

    /**
     * 排序列表后获取优先权最高的等待中的任务。
     * 1、下载等待中，是优先权最高
     *
     * @return 下载任务
     */

    public M3U8DloaderTask querySortTopWaitTask() {
        // Same fetch and sort as queryAllSortTask, but only state 2 is promoted; all other states
        // are ordered purely by creation time.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        try {
            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask task1, M3U8DloaderTask task2) {
                // 检测task 是否为空
                int result = checkSortTaskIsNull(task1, task2);
                if (result != 2) return result;

                // 因为是升序排列，所以task1在前面的情况下，task1小于task2，task1在后面则反之
                if (task1.getmDloadTaskInfo().getDownState() != task2.getmDloadTaskInfo().getDownState()) {
                    if (task1.getmDloadTaskInfo().getDownState() == 2) {
                        return -1;
                    } else if (task2.getmDloadTaskInfo().getDownState() == 2) {
                        return 1;
                    }
                }

                // 时间上，时间早的在前面，时间晚的话在后面
                return task1.getmDloadTaskInfo().getCreateTaskTime().compareTo(task2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty task list gives null.
        if (m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0) return null;

        M3U8DloaderTask temTask = m3U8DloaderTasks.get(0);
        DloadTaskInfo dloadTaskInfo = temTask.getmDloadTaskInfo();
        // When no task is in state 2, the head is simply the oldest task of some other state, and
        // the check sends the method to return null.
        if (temTask.dloadTaskHelper().isCurStateForState(dloadTaskInfo, 2)) {
            return temTask;
        }
        return null;
    }

    /**
     * 排序列表后获取优先权最高的等待中和暂停中的任务。
     * 1、等待中，是优先权最高
     * 2、暂停中
     *
     * @return 下载任务
     */

    public M3U8DloaderTask querySortTopWaitAndPauseTask() {
        // State 2 is promoted first, then state 4, then creation time decides.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        try {
            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask task1, M3U8DloaderTask task2) {
                // 检测task 是否为空
                int result = checkSortTaskIsNull(task1, task2);
                if (result != 2) return result;

                // 因为是升序排列，所以task1在前面的情况下，task1小于task2，task1在后面则反之
                if (task1.getmDloadTaskInfo().getDownState() != task2.getmDloadTaskInfo().getDownState()) {
                    if (task1.getmDloadTaskInfo().getDownState() == 2) {
                        return -1;
                    } else if (task2.getmDloadTaskInfo().getDownState() == 2) {
                        return 1;
                    } else if (task1.getmDloadTaskInfo().getDownState() == 4) {
                        return -1;
                    } else if (task2.getmDloadTaskInfo().getDownState() == 4) {
                        return 1;
                    }
                }

                // 时间上，时间早的在前面，时间晚的话在后面
                return task1.getmDloadTaskInfo().getCreateTaskTime().compareTo(task2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0) return null;

        M3U8DloaderTask temTask = m3U8DloaderTasks.get(0);
        int downState = temTask.getmDloadTaskInfo().getDownState();
        // Example: a paused task (state 4) created first and a waiting task (state 2) created
        // later; the comparator puts the state-2 task first, so the newer waiting task is
        // returned. A head in neither state yields null.
        if (downState == 4 || downState == 2) {
            return temTask;
        }
        return null;
    }

    /**
     * 排序列表后获取优先权最高的下载中任务，状态满足下载中的条件
     *
     * @return 下载任务
     */

    public M3U8DloaderTask querySortTopDownloadingTask() {
        // Only state 3 is promoted, so the head is the oldest task in state 3 if any exists.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        try {
            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask task1, M3U8DloaderTask task2) {
                // 检测task 是否为空
                int result = checkSortTaskIsNull(task1, task2);
                if (result != 2) return result;

                // 因为是升序排列，所以task1在前面的情况下，task1小于task2，task1在后面则反之
                if (task1.getmDloadTaskInfo().getDownState() != task2.getmDloadTaskInfo().getDownState()) {
                    if (task1.getmDloadTaskInfo().getDownState() == 3) {
                        return -1;
                    } else if (task2.getmDloadTaskInfo().getDownState() == 3) {
                        return 1;
                    }
                }

                // 时间上，时间早的在前面，时间晚的话在后面
                return task1.getmDloadTaskInfo().getCreateTaskTime().compareTo(task2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0) return null;
        M3U8DloaderTask temTask = m3U8DloaderTasks.get(0);
        DloadTaskInfo dloadTaskInfo = temTask.getmDloadTaskInfo();
        // Returns null when the head does not pass isCurStateForState for state 3.
        if (temTask.dloadTaskHelper().isCurStateForState(dloadTaskInfo, 3)) {
            return temTask;
        }
        return null;
    }

    /**
     * 排序列表后获取优先权最低的下载中任务，状态满足下载中的条件
     *
     * @return 下载任务
     */

    public M3U8DloaderTask querySortBottomDownloadingTask() {
        // Same state rule as querySortTopDownloadingTask, but ties are broken newest first, so the
        // head is the most recently created task in state 3.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        try {

            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask task1, M3U8DloaderTask task2) {
                int result = checkSortTaskIsNull(task1, task2);
                if (result != 2) return result;
                if (task1.getmDloadTaskInfo().getDownState() != task2.getmDloadTaskInfo().getDownState()) {
                    if (task1.getmDloadTaskInfo().getDownState() == 3) {
                        return -1;
                    } else if (task2.getmDloadTaskInfo().getDownState() == 3) {
                        return 1;
                    }
                }

                // 倒序
                return -task1.getmDloadTaskInfo().getCreateTaskTime().compareTo(task2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0) return null;
        // Example: three state-3 tasks created at times 1, 2 and 3; the negated comparison puts
        // time 3 first, so that task is returned.
        M3U8DloaderTask temTask = m3U8DloaderTasks.get(0);
        DloadTaskInfo dloadTaskInfo = temTask.getmDloadTaskInfo();
        if (temTask.dloadTaskHelper().isCurStateForState(dloadTaskInfo, 3)) {
            return temTask;
        }
        return null;
    }

    /**
     * 排序列表后获取优先权最高的准备播放中的任务。
     * 1、播放中，准备中的优先权最高
     *
     * @return 下载任务
     */
    public M3U8DloaderTask querySortTopPlaying() {
        // Only state 8 is promoted, so the head is the oldest task in state 8.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        try {
            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask task1, M3U8DloaderTask task2) {
                // 检测task 是否为空
                int result = checkSortTaskIsNull(task1, task2);
                if (result != 2) return result;


                // 因为是升序排列，所以task1在前面的情况下，task1小于task2，task1在后面则反之
                if (task1.getmDloadTaskInfo().getDownState() != task2.getmDloadTaskInfo().getDownState()) {
                    if (task1.getmDloadTaskInfo().getDownState() == 8) {
                        return -1;
                    } else if (task2.getmDloadTaskInfo().getDownState() == 8) {
                        return 1;
                    }
                }

                // 时间上，时间早的在前面，时间晚的话在后面
                return task1.getmDloadTaskInfo().getCreateTaskTime().compareTo(task2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0) return null;

        M3U8DloaderTask temTask = m3U8DloaderTasks.get(0);
        DloadTaskInfo dloadTaskInfo = temTask.getmDloadTaskInfo();
        // Returns null unless the head passes isCurStateForState for state 8.
        if (temTask.dloadTaskHelper().isCurStateForState(dloadTaskInfo, 8)) {
            return temTask;
        }
        return null;
    }

    /**
     * 获取所有下载完成的任务，按创建时间倒序排列。
     *
     * @return 下载任务列表
     */
    public List<M3U8DloaderTask> querySortAllCompleteTask() {
        // queryAllTaskByState already keeps only state 7; this sort then reorders those tasks
        // newest first, nulls last.
        List<M3U8DloaderTask> m3U8DloaderTasks = queryAllTaskByState(7);
        try {
            Collections.sort(m3U8DloaderTasks, new Comparator<M3U8DloaderTask>() {
            @Override
            public int compare(M3U8DloaderTask task1, M3U8DloaderTask task2) {
                // 检测task 是否为空
                int result = checkSortTaskIsNull(task1, task2);
                if (result != 2) return result;

                // Negating compareTo reverses the ascending order, so a later creation time comes
                // first.
                return -task1.getmDloadTaskInfo().getCreateTaskTime().compareTo(task2.getmDloadTaskInfo().getCreateTaskTime());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m3U8DloaderTasks;
    }

    /**
     * 空任务排在后面；返回2表示两个任务及其信息都不为空，需要继续比较。
     */
    private int checkSortTaskIsNull(M3U8DloaderTask task1, M3U8DloaderTask task2) {
        // Return values follow the Comparator sign rule, where 1 places task1 after task2, -1
        // before and 0 equal; 2 lies outside that rule and means keep comparing. Two nulls compare
        // as 0.
        if (task1 == null && task2 == null) return 0;
        if (task1 == null)return 1;
        if (task2 == null)return -1;
        // Non-null tasks are then checked on their info the same way, so a task without info sorts
        // after one with info.
        if (task1.getmDloadTaskInfo() == null && task2.getmDloadTaskInfo() == null)return 0;
        if (task1.getmDloadTaskInfo() == null)return 1;
        if (task2.getmDloadTaskInfo() == null)return -1;
        return 2;
    }

    /**
     * 根据状态查询满足状态的任务列表。该列表不需要排序
     *
     * @param downState 下载状态
     * @return 下载任务列表
     */
    public List<M3U8DloaderTask> queryAllTaskByState(int downState) {
        // The result keeps the order produced by queryAllSortTask.
        List<M3U8DloaderTask> tasks = new ArrayList<>();
        List<M3U8DloaderTask> m3U8DloaderTasks = queryAllSortTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            // Exact state match; a null task or null info in the list would throw here, unlike in
            // the comparators.
            if (task.getmDloadTaskInfo().getDownState() == downState) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * 获取所有下载完成的任务队列。该列表不需要排序
     *
     * @return 下载任务列表
     */
    public List<M3U8DloaderTask> queryAllCompleteTask() {
        // State 7 is the completed state used by querySortAllCompleteTask and isAllFinish.
        List<M3U8DloaderTask> tasks = queryAllTaskByState(7);
        return tasks;
    }

    /**
     * 获取所有未下载完成的任务队列。该列表不需要排序
     *
     * @return 下载任务列表
     */
    public List<M3U8DloaderTask> queryNotCompleteTask() {
        // Keeps every task whose state is not 7, in queryAllSortTask order, including error states
        // such as 10, 11 and 14.
        List<M3U8DloaderTask> tasks = new ArrayList<>();
        List<M3U8DloaderTask> m3U8DloaderTasks = queryAllSortTask();
        for (M3U8DloaderTask temTask : m3U8DloaderTasks) {
            if (temTask.getmDloadTaskInfo().getDownState() != 7) {
                tasks.add(temTask);
            }
        }
        return tasks;
    }

    /**
     * 根据url查询对应的下载任务。
     *
     * @param moveUrl 影片url
     * @return 下载任务
     */
    public M3U8DloaderTask queryTaskByUrl(String moveUrl) {
        if (StringUtils.isEmpty(moveUrl)) return null;
        // The id comes from M3U8Parse.generationId, so the lookup succeeds only if tasks carry ids
        // made the same way from their URL.
        String id = M3U8Parse.generationId(moveUrl);
        return queryTaskById(id);
    }

    /**
     * 根据唯一标示获取对应的下载任务。
     *
     * @param id 影片唯一id
     * @return 下载任务
     */
    public M3U8DloaderTask queryTaskById(String id) {
        if (StringUtils.isEmpty(id)) return null;
        // Linear scan that returns the first task whose id equals the given one, or null when none
        // matches.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            if (task.getId().equals(id)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 根据唯一标示暂停对应的下载任务。
     *
     * @param id 影片唯一id
     */
    public void pauseTaskById(String id) {
        M3U8DloaderTask task = queryTaskById(id);
        if (task == null) return;
        // pause is called whatever state the task is in.
        task.pause();
    }

    /**
     * 暂停任务队列中未完全的任务。已完成的不予考虑。
     */
    public void pauseAllTask() {
        // Completed tasks are left alone; every other task, including waiting and already paused
        // ones, gets pause.
        List<M3U8DloaderTask> tasks = queryNotCompleteTask();
        for (M3U8DloaderTask task : tasks) {
            task.pause();
        }
    }

    /**
     * 没网络错误
     */
    public void noNetworkAllTask() {
        List<M3U8DloaderTask> tasks = queryNotCompleteTask();
        // Walks the unfinished list from last to first, so tasks that queryAllSortTask puts first
        // (states 3, 1, 8, 2) are notified last.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            M3U8DloaderTask m3U8DloaderTask = tasks.get(i);
            m3U8DloaderTask.noNetwork();
        }
    }

    /**
     * 非wifi错误
     */
    public void noNetworkNotWifi() {
        List<M3U8DloaderTask> tasks = queryNotCompleteTask();
        // Same reverse walk as noNetworkAllTask, calling noWifi on each unfinished task.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            M3U8DloaderTask m3U8DloaderTask = tasks.get(i);
            m3U8DloaderTask.noWifi();
        }
    }

    /**
     * 根据唯一标示暂停对应的下载任务。
     *
     * @param ids 影片唯一id
     */
    public void pauseTaskByIds(String[] ids) {
        // A null or empty array does nothing; ids are handled one by one, so unknown ids are
        // skipped without stopping the rest.
        if (ids == null || ids.length == 0) return;
        for (String id : ids) {
            pauseTaskById(id);
        }
    }

    /**
     * 根据唯一标示，重新开始下载任务。
     *
     * @param id 影片唯一id
     */
    public void startTaskById(String id) {
        M3U8DloaderTask task = queryTaskById(id);
        if (task == null) return;
        /**
         * 当前重新启动的时候，需要验证程序是否正常开启正常的下载任务。
         */
        if (!M3U8ParallelDloader.with().hasRunProcess()) return;

        task.restart();
    }

    /**
     * 根据唯一标示，重新开始下载任务。
     *
     * @param ids 影片唯一id
     */
    public void startTaskByIds(String[] ids) {
        // Each id goes through the same lookup and hasRunProcess check as startTaskById.
        if (ids == null || ids.length == 0) return;
        for (String id : ids) {
            startTaskById(id);
        }
    }

    /**
     * 开始所有任务
     */
    public void startAllTask() {
        // Reaches the list through M3U8ParallelDloader.with().parallelQueueHelper() rather than
        // this instance.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            if (task == null) continue;
            DloadTaskInfo dloadTaskInfo = task.getmDloadTaskInfo();
            // States 3, 2 and 8 are left as they are, since they are downloading, waiting or
            // preparing to play. Any other unfinished state, such as paused 4 or the error states
            // 10, 11 and 14, calls loadM3U8.
            switch (dloadTaskInfo.getDownState()) {
                case 3:
                case 2:
                case 8:
                    break;
                default:
                    task.loadM3U8();
            }
        }
    }

    /**
     * 查询空间满的异常状态是否存在
     *
     * @return true 存在
     */
    public boolean haveNoSpaceState() {
        // Returns true as soon as any unfinished task is in state 11; completed tasks are not
        // looked at.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            if (task.getmDloadTaskInfo().getDownState() == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询无网络异常状态是否存在。
     *
     * @return true 存在
     */
    public boolean haveNoNetworkState() {
        // Returns true as soon as any unfinished task is in state 10.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            if (task.getmDloadTaskInfo().getDownState() == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询无wifi异常状态是否存在。
     *
     * @return true 存在
     */
    public boolean haveNotWifiState() {
        // Returns true as soon as any unfinished task is in state 14.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().parallelQueueHelper().queryNotCompleteTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            if (task.getmDloadTaskInfo().getDownState() == 14) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测读写权限
     *
     * @return true 有相关权限
     */
    public boolean checkPermission() {
        // Uses OkDownloadProvider.context, so no caller context is needed.
        return hasStoragePermissions(OkDownloadProvider.context);
    }

    /**
     * 检测空间是否可用。
     *
     * @return true 空间可用
     */
    public boolean checkSpace() {
        // Inverts the alarm flag, so true means space is not reported as full.
        boolean isFull = M3U8ParallelDloader.with().sdcardSpaceCheck().curSDCardFullAlarm();
        return !isFull;
    }

    /**
     * 改变wifi环境要求。
     *
     * @param isNeed 是否需要wifi环境
     */
    public void changeWifiRequiredState(boolean isNeed) {
        // Every non-null task, completed ones included, gets the new wifi flag.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask temTask : m3U8DloaderTasks) {
            if (temTask == null) continue;
            temTask.setWifiRequired(isNeed);
        }
    }

    /**
     * 检测任务是否存在。
     * <p>
     * 任务为空或id为空时返回true；否则按id查询，不存在则返回false。
     * </p>
     */
    public boolean existsTask(M3U8DloaderTask task) {
        // A null task or one with an empty id reports true, so false comes only for a task with a
        // real id that is absent from the list.
        if (task == null) return true;

        String taskId = task.getId();
        if (StringUtils.isEmpty(taskId)) return true;
        M3U8DloaderTask temTask = queryTaskById(taskId);
        return temTask != null;
    }

    /**
     * 扫描本地下载任务
     *
     * @param type bean类型
     * @return 扫描任务状态
     */
    public int scanLocalMovieTask(Type type) {
        // Permission is checked before the stored scan state on every call, so even after a
        // finished scan a missing permission stores and returns 1.
        if (!checkPermission()) {// 检测本地读写权限
            M3U8ParallelDloader.with().setScanLocalTaskState(1);
            return 1;
        }

        String rootPath = M3U8ParallelDloader.with().getRootPath();
        // An empty root path, or one that is not a directory, stores and returns 3 without
        // scanning, the same value a finished scan gives.
        if (StringUtils.isEmpty(rootPath)) {
            M3U8ParallelDloader.with().setScanLocalTaskState(3);
            return 3;
        }

        File rootFile = new File(rootPath);
        if (!rootFile.isDirectory()) {
            M3U8ParallelDloader.with().setScanLocalTaskState(3);
            return 3;
        }

        // 已经处于结束状态的不再重复扫描
        int state = M3U8ParallelDloader.with().getScanLocalTaskState();
        // Once 3 is stored, later calls that pass the checks above return here without rescanning.
        if (state == 3) {
            return 3;
        }

        // 标记为扫描中
        M3U8ParallelDloader.with().setScanLocalTaskState(2);
        // Each root entry goes to createLocalMovieTask2, which drops non-directories and folders
        // whose info cannot be parsed; the rest are registered with addLocalTask.
        File[] files = rootFile.listFiles();
        for (File file : files) {
            M3U8DloaderTask task = createLocalMovieTask2(file, type);
            if (task == null) continue;
            M3U8ParallelDloader.with().addLocalTask(task);
        }

        // 检测视频是否已经全部完成了
        checkLocalTask();

        M3U8ParallelDloader.with().setScanLocalTaskState(3);
        return 3;
    }

    /**
     * Builds a task from one download folder. It counts the .ts files and their total bytes, notes
     * the .m3u8 name, and reads the saved task info, parsing it with the given type.
     */
    private M3U8DloaderTask createLocalMovieTask2(File file, Type type) {
        if (file == null) return null;
        if (!file.isDirectory()) return null;
        int dloadCount = 0;
        long dloadSize = 0;
        String m3u8Name = "";
        String localPath = file.getName();
        File[] files = file.listFiles();
        // Extensions match case-insensitively; if several .m3u8 files exist, the last one listed
        // wins, and other files are ignored.
        for (File temFile : files) {
            String fileName = temFile.getName().toLowerCase();
            if (fileName.endsWith(".m3u8")) {
                m3u8Name = temFile.getName();
            } else if (fileName.endsWith(".ts")) {
                dloadCount++;
                dloadSize += temFile.length();
            }
        }

        // The root path is joined to the folder name with no separator added, so it names the
        // folder only when getRootPath ends with one.
        String infoPath = M3U8ParallelDloader.with().getRootPath() + localPath;
        String infoJson = new EncryptMovieInfo().readMovieInfoSDCard(infoPath);
        DloadTaskInfo dloadTaskInfo;
        try {
            // A parse failure or a null result yields no task.
            dloadTaskInfo = GsonUtils.fromJson(infoJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            dloadTaskInfo = null;
        }
        if (dloadTaskInfo == null) return null;
        // The measured count and size replace the saved values, so the later completion check uses
        // what is actually on disk.
        dloadTaskInfo.setDloadSize((int) dloadSize);
        dloadTaskInfo.setDloadTsCount(dloadCount);
        M3U8DloaderTask task = M3U8DloaderTask.toBuilder(dloadTaskInfo).builder();
        // With no .m3u8 found, m3u8Name stays empty and path names the folder itself; isFile is
        // then false and the task gets state 9.
        String path = infoPath + File.separator + m3u8Name;
        File filem3u8 = new File(path);
        if (filem3u8.exists() && filem3u8.isFile()) {
            dloadTaskInfo.setDownState(4); // 影片信息校验完成后，是暂停中
            // With a playlist present, the saved state is overwritten with 4 even if it was 7, and
            // checkLocalTask may promote it back. Ts info is attached before calDloadPercent runs,
            // so the percentage uses it.
            task.dloadTaskHelper().attachTsInfos(dloadTaskInfo, path);
            task.getmDloadTaskInfo().calDloadPercent();
            task.addTsTask();
        } else {
            dloadTaskInfo.setDownState(9);
        }
        return task;
    }

    /**
     * 检测本地任务。
     */
    private void checkLocalTask() {
        // Runs over every task held by the downloader, not only the ones just scanned.
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            checkTaskIsFinish(task);
        }
        Timber.tag("DDDD").i(" current total task count: " + M3U8ParallelDloader.with().queryAllTask().size());
    }

    /**
     * Deletes the task by id when its info records fewer than one downloaded ts segment; a null
     * task or null info is ignored.
     */
    private void checkTaskIsBroken(M3U8DloaderTask m3U8DloaderTask) {
        if (m3U8DloaderTask == null) return;
        DloadTaskInfo dloadTaskInfo = m3U8DloaderTask.getmDloadTaskInfo();
        if (dloadTaskInfo == null) return;
        int dloadCount = dloadTaskInfo.getDloadTsCount();
        if (dloadCount < 1) {
            M3U8ParallelDloader.with().deleteTaskById(m3U8DloaderTask.getId());
            Timber.tag("DDDD").i("delete: " + m3U8DloaderTask.getmDloadTaskInfo().toString());
        }
    }

    /**
     * 根据已下载的ts数量与总数的差值，判断任务是否可视为已完成。
     */
    private void checkTaskIsFinish(M3U8DloaderTask m3U8DloaderTask) {
        // The allowed number of missing segments grows with playlist size: 1 up to 10 total, 2 up
        // to 20, 4 up to 50, 8 up to 100, and 12 above 100.
        if (m3U8DloaderTask == null) return;
        DloadTaskInfo dloadTaskInfo = m3U8DloaderTask.getmDloadTaskInfo();
        if (dloadTaskInfo == null) return;
        MovieDloadInfo movieDloadInfo = dloadTaskInfo.getMovieDloadInfo();
        if (movieDloadInfo == null) return;
        int totalTsCount = movieDloadInfo.getTotalTsCount();
        // diffCount is negative when more .ts files are on disk than the total, and a negative
        // value passes every tolerance.
        int diffCount = totalTsCount - dloadTaskInfo.getDloadTsCount();
        // Tasks in state 9 and tasks with a zero total are never promoted.
        if (dloadTaskInfo.getDownState() == 9) return;
        if (totalTsCount == 0) return;
        if (totalTsCount <= 10) {
            if (diffCount <= 1) {
                setFinishTask(dloadTaskInfo, totalTsCount, diffCount);
                return;
            }
            return;
        }
        // A total of 10 or less that missed the first tolerance stops above and is not promoted.
        // With 10 total and 8 on disk, diffCount is 2 and the task is not marked complete.
        if (totalTsCount <= 20) {
            if (diffCount <= 2) {
                setFinishTask(dloadTaskInfo, totalTsCount, diffCount);
                return;
            }
            return;
        }
        if (totalTsCount <= 50) {
            if (diffCount <= 4) {
                setFinishTask(dloadTaskInfo, totalTsCount, diffCount);
                return;
            }
            return;
        }
        // Example: a total of 60 with 51 on disk gives a diff of 9, above 8; this branch has no
        // return, but the check for more than 100 below fails, so nothing changes. A total of 150
        // with 140 on disk gives 10, within 12, so the task becomes state 7.
        if (totalTsCount <= 100) {
            if (diffCount <= 8) {
                setFinishTask(dloadTaskInfo, totalTsCount, diffCount);
                return;
            }
        }
        if (totalTsCount > 100) {
            if (diffCount <= 12) {
                setFinishTask(dloadTaskInfo, totalTsCount, diffCount);
                return;
            }
        }
    }

    private void setFinishTask(DloadTaskInfo dloadTaskInfo, int totalTsCount, int diffCount) {
        // Only the state and a log line change; the task is neither restarted nor removed.
        dloadTaskInfo.setDownState(7);
        Timber.tag("DDDD").i("totalTsCount" + totalTsCount + " diffTsCount: " + diffCount + " checkTaskIsFinish: " + dloadTaskInfo.getMoviePath());
    }

    /**
     * Builds a task like createLocalMovieTask2, but finds the playlist by the last path segment of
     * the saved movie URL instead of scanning for .m3u8, and it does not recount ts files.
     */
    private M3U8DloaderTask createLocalMovieTask(File file, Type type) {
        if (file == null) return null;
        if (!file.isDirectory()) return null;
        String localPath = file.getName();
        String infoPath = M3U8ParallelDloader.with().getRootPath() + localPath;
        String infoJson = new EncryptMovieInfo().readMovieInfoSDCard(infoPath);
        DloadTaskInfo dloadTaskInfo;
        try {
            dloadTaskInfo = GsonUtils.fromJson(infoJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            dloadTaskInfo = null;
        }
        if (dloadTaskInfo == null) return null;
        M3U8DloaderTask task = M3U8DloaderTask.toBuilder(dloadTaskInfo).builder();
        String movieUrl = dloadTaskInfo.getMovieUrl();
        int index = movieUrl.lastIndexOf("?");
        // Example: a URL ending in "/v/index.m3u8?t=1" loses "?t=1" and gives the local name
        // "index.m3u8"; a "?" at index 0 is not stripped, since index must be greater than 0.
        if (index > 0) movieUrl = movieUrl.substring(0, index);
        String localUrlName = movieUrl.substring(movieUrl.lastIndexOf("/") + 1);
        String path = infoPath + File.separator + localUrlName;
        File filem = new File(path);
        if (filem.exists() && filem.isFile()) {
            // Unlike createLocalMovieTask2, a saved state of 7 is kept; any other state becomes 4.
            if (dloadTaskInfo.getDownState() != 7) {
                dloadTaskInfo.setDownState(4); // 影片信息校验完成后，是暂停中
            }
            task.dloadTaskHelper().attachTsInfos(dloadTaskInfo, path);
            task.getmDloadTaskInfo().calDloadPercent();
            task.addTsTask();
        } else {
            dloadTaskInfo.setDownState(9);
        }
        return task;
    }

    /**
     * 检测文件读写权限
     *
     * @param context 上下文
     * @return true 权限通过
     */
    public boolean hasStoragePermissions(Context context) {
        // All entries granted by ContextCompat gives true.
        String[] AVMD_PERMISSIONS = EXTERNAL_GROUP;
        for (String permission : AVMD_PERMISSIONS) {
            // At the first entry not granted, the result comes only from PermissionUtils.isGranted
            // over PermissionConfig's sdcard list, and the remaining entries are not checked.
            if (hasPermission(context, permission)) {
                continue;
            }
            // 第一种检测方式失败，使用第二种检测方法重新改验证一下
            return PermissionUtils.isGranted(PermissionConfig.INSTANCE.getSdcard().toArray(new String[0]));
        }
        return true;
    }

    /**
     * 检测权限
     *
     * @param context    上下文
     * @param permission 请求权限
     * @return true 权限通过
     */
    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否所有任务都已下载完成。
     *
     * @return true 都已完成
     */
    public boolean isAllFinish() {
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().queryAllTask();
        for (M3U8DloaderTask task : m3U8DloaderTasks) {
            // Any task not in state 7 makes the result false; an empty list gives true.
            int downState = task.getmDloadTaskInfo().getDownState();
            if (downState == 7) {
                continue;
            }
            return false;
        }
        return true;
    }
}
