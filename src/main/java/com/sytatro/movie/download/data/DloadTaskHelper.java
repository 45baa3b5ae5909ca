/*
 * Builds and queries download tasks for M3U8 movies. createDloadTaskInfo or createCacheTaskInfo
 * fill a DloadTaskInfo from its movie URL. An id from M3U8Parse names a folder under the
 * downloader's root or cache root, that folder is created, and a fresh MovieDloadInfo records the
 * base URL, id and local playlist name. Once the playlist is on disk, attachTsInfos parses it into
 * that MovieDloadInfo, and getM3U8Path joins the task folder with the playlist name. The helper
 * also persists tasks as encrypted JSON through EncryptMovieInfo, deletes local folders and
 * resolves segment names and relative paths against a root URL.
 */
package com.sytatro.movie.download.data;

import com.common.use.util.FileUtils;
import com.common.use.util.GsonUtils;
import com.common.use.util.StringUtils;
import com.sytatro.movie.download.M3U8ParallelDloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DloadTaskHelper {
    /**
     * One writer per helper, used by writeMovieInfoSDCard for every task it persists.
     */
    private EncryptMovieInfo mEncryptMovieInfo;

    public DloadTaskHelper() {
        mEncryptMovieInfo = new EncryptMovieInfo();
    }

    /**
     * fileName gets the same id as the task, since both come from M3U8Parse.generationId on the
     * same URL; the segment list stays empty until attachTsInfos parses the playlist.
     */
    public MovieDloadInfo createMovieDloadInfo(String movieUrl) {
        MovieDloadInfo movieDloadInfo = new MovieDloadInfo();
        String baseUrl = M3U8Parse.getRootUrl(movieUrl);
        String fileName = M3U8Parse.generationId(movieUrl);
        String m3u8Filename = M3U8Parse.getM3U8Filename(movieUrl);
        movieDloadInfo.setBaseUrl(baseUrl);
        movieDloadInfo.setM3u8Name(m3u8Filename);
        movieDloadInfo.setFileName(fileName);
        return movieDloadInfo;
    }

    public void createDloadTaskInfo(DloadTaskInfo task) {
        String movieUrl = task.getMovieUrl();
        String id = M3U8Parse.generationId(movieUrl);
        // The folder path ends with a separator so getM3U8Path and
        // EncryptMovieInfo.writeMovieInfoSDCard can append file names to it directly.
        String moviePath = M3U8ParallelDloader.with().getRootPath() + id + File.separator;
        task.setId(id);
        task.setCreateTaskTime(System.currentTimeMillis());
        task.setMoviePath(moviePath);
        checkMovieFile(moviePath);
        MovieDloadInfo movieDloadInfo = createMovieDloadInfo(movieUrl);
        task.setMovieDloadInfo(movieDloadInfo);
    }

    /**
     * Same steps as createDloadTaskInfo, except the folder is placed under the cache root instead
     * of the download root.
     */
    public void createCacheTaskInfo(DloadTaskInfo task) {
        String movieUrl = task.getMovieUrl();
        String id = M3U8Parse.generationId(movieUrl);
        String moviePath = M3U8ParallelDloader.with().getCacheRootPath() + id + File.separator;
        task.setId(id);
        task.setCreateTaskTime(System.currentTimeMillis());
        task.setMoviePath(moviePath);
        checkMovieFile(moviePath);
        MovieDloadInfo movieDloadInfo = createMovieDloadInfo(movieUrl);
        task.setMovieDloadInfo(movieDloadInfo);
    }

    /**
     * Needs the MovieDloadInfo set by createDloadTaskInfo or createCacheTaskInfo first; a null
     * info does nothing, and parse errors are caught in M3U8Parse.fetchMDInfo, leaving the info
     * partly filled.
     */
    public void attachTsInfos(DloadTaskInfo task, String m3U8Path) {
        M3U8Parse.fetchMDInfo(task.getMovieDloadInfo(), m3U8Path);
    }

    /**
     * mkdirs also creates any missing parent folders of the movie folder.
     */
    private void checkMovieFile(String moviePath) {
        File file = new File(moviePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns an empty string rather than null when any part is missing, so checkM3U8Exits can
     * pass the result straight to the file check.
     */
    public String getM3U8Path(DloadTaskInfo task) {
        if (task == null) {
            return "";
        }
        String moviePath = task.getMoviePath();
        if (StringUtils.isEmpty(moviePath)) {
            return "";
        }
        MovieDloadInfo movieDloadInfo = task.getMovieDloadInfo();
        if (movieDloadInfo == null) {
            return "";
        }
        String m3u8Name = movieDloadInfo.getM3u8Name();
        if (StringUtils.isEmpty(m3u8Name)) {
            return "";
        }
        return moviePath + m3u8Name;
    }

    public boolean checkM3U8Exits(DloadTaskInfo task) {
        String m3u8Path = getM3U8Path(task);
        return FileUtils.isFileExists(m3u8Path);
    }

    /**
     * 删除 path下整个文件夹，包括m3u8文件，切片文件
     */
    public void deleteLocalMovie(String path) {
        // An empty path returns without touching the file system.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        FileUtils.delete(path);
    }

    public void writeMovieInfoSDCard(DloadTaskInfo task) {
        if (task == null) {
            return;
        }
        // The whole task, including its MovieDloadInfo, is serialized and written into the task's
        // own movie folder.
        String json = GsonUtils.toJson(task);
        String moviePath = task.getMoviePath();
        mEncryptMovieInfo.writeMovieInfoSDCard(json, moviePath);
    }

    /**
     * 判断任务task 是否是 state状态
     */
    public boolean isCurStateForState(DloadTaskInfo task, int state) {
        if (task == null) {
            return false;
        }
        return task.getDownState() == state;
    }

    /**
     * 返回m3u8文件中ts文件的 名字
     */
    public String localTsName(String tsName) {
        if (StringUtils.isEmpty(tsName)) {
            return tsName;
        }
        // Splits on the platform separator, so "a/b/c.ts" yields "c.ts" on Android; a name without
        // a separator is returned as it is.
        int index = tsName.lastIndexOf(File.separator);
        if (index == -1) {
            return tsName;
        }
        return tsName.substring(index + 1);
    }

    /**
     * 返回ts文件路径
     */
    public String resultPath(String root, String path) {
        String rootProcotol = root.split("://")[0];
        String rootPath = root.split("://")[1];
        String[] tsPath = path.split(File.separator);

        if (tsPath.length > 0 && !tsPath[0].equals("")) {
            List<String> list = new ArrayList<String>(Arrays.asList(rootPath.split("/")));
            for (int i = 0; i < tsPath.length; i++) {
                String item = tsPath[i];
                if (item.equals(".")) {
                    continue;
                } else if (item.equals("..")) {
                    list.remove(list.size() - 1);
                } else {
                    list.add(item);
                }
            }
            return rootProcotol + "://" + joinUrl(list, File.separator);
        } else {
            return rootProcotol + "://" + rootPath.split("/")[0] + path;
        }
    }

    /**
     * The separator goes between items only, never after the last: [host, a] with "/" gives
     * "host/a", and an empty list gives an empty string.
     */
    public String joinUrl(List<String> list, String split) {
        StringBuilder res = new StringBuilder();
        int ii = 0;
        for (String tmp : list) {
            res.append(tmp);
            if (ii != list.size() - 1) {
                res.append(split);
            }
            ii++;
        }
        return res.toString();
    }

}
