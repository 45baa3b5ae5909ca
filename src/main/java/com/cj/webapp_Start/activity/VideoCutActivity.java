/*
 * Lets the user pick a time range of a local video file, previews it looping inside that range,
 * and returns a result path under the "url" extra. initView checks the file, builds the thumbnail
 * strip and listeners, then setVideoUrl loads the duration and starts playback. Range changes keep
 * mStartTime and mEndTime in milliseconds and set moveTag. The finish button runs onClipMp4, which
 * on a worker thread returns the source path, remuxes it to mp4, or cuts the range through
 * RxFFmpeg. MyRxFFmpegSubscriber then saves the output, sets the result and finishes.
 */
package com.cj.webapp_Start.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.util.FileUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.utils.DateUtils;
import com.cj.webapp_Start.utils.FileUtils;
import com.cj.webapp_Start.utils.VideoPathUtils;
import com.cj.webapp_Start.utils.VideoUtils;
import com.cj.webapp_Start.view.LVideoView;
import com.cj.webapp_Start.view.rangeseek.FrameExtractor;
import com.cj.webapp_Start.view.rangeseek.RangeSeekBar;
import com.cj.webapp_Start.view.rangeseek.VideoThumbnailAdapter;
import com.common.use.util.FileNameUtil;
import com.jalvivo.mh.webapps.utils.Logger;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.saas.usyk7v.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoCutActivity extends AppCompatActivity implements RangeSeekBar.OnRangeChangeListener {


    private RecyclerView mRvList;
    private RangeSeekBar mSeekBar;
    private LVideoView videoView;

    private TextView tvComplete;
    private TextView tvCutTime;
    private ImageView ivBack;

    /**
     * Times in milliseconds, as every /1000 conversion to seconds in this class treats them;
     * mEndTime starts at the full length once setVideoUrl runs.
     */
    private Long mStartTime = 0L;
    private Long mEndTime = 0L;
    private Long mTotalTime = 0L;
    /**
     * Upper limit, in seconds, for the selected length in setCompleteBtn; replaced in setVideoUrl
     * by the adapter's fetchDuration value.
     */
    private long duration = 1000 * 1000;

    private VideoThumbnailAdapter mVideoThumbnailAdapter;
    private ProgressDialog compressProgressDialog;
    /**
     * Kept so onDestroy can dispose a conversion that is still running.
     */
    private MyRxFFmpegSubscriber mClipShotMp4Subscriber;
    private MyRxFFmpegSubscriber mCodecMp4Subscriber;

    FrameExtractor mFrameExtractor;
    private String videoUrl;
    private String MAX_TIME = "360000s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cut);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
    }

    public void initView() {
        videoUrl = getIntent().getStringExtra("url");
        mRvList = findViewById(R.id.rlList);
        mSeekBar = findViewById(R.id.rsbVideo);
        tvComplete = findViewById(R.id.tvComplete);
        videoView = findViewById(R.id.videoView);
        tvCutTime = findViewById(R.id.tvCutTime);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> finish());
        tvComplete.setText(KtxKt.language(getString(R.string.cut_next)));
        // file stays null for an empty url, and the short-circuit in the next condition keeps
        // exists() from being called on it.
        File file = TextUtils.isEmpty(videoUrl) ? null : new File(videoUrl);
        // A missing or zero-length file only shows a toast and disables the finish button; no
        // player, thumbnails or listeners are set up.
        if (TextUtils.isEmpty(videoUrl) || !file.exists() || (file.exists() && file.length() == 0)) {
            Toast.makeText(VideoCutActivity.this, KtxKt.language(getString(R.string.file_fail)), Toast.LENGTH_SHORT).show();
            tvComplete.setEnabled(false);
        } else {
            // initRecyclerView must run first because setVideoUrl uses the mFrameExtractor and
            // adapter it creates.
            initRecyclerView();
            initRangeSeekBarListener();
            setVideoUrl(videoUrl);
        }
    }

    public void initRecyclerView() {
        mFrameExtractor = new FrameExtractor();
        mRvList.setLayoutManager(new LinearLayoutManager(VideoCutActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mVideoThumbnailAdapter = new VideoThumbnailAdapter(VideoCutActivity.this, mFrameExtractor);
        mRvList.setAdapter(mVideoThumbnailAdapter);
    }

    public void initRangeSeekBarListener() {
        mSeekBar.setOnRangeChangeListener(this);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClipMp4();
            }
        });
        videoView.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Loops playback inside the selection, comparing whole seconds: with mEndTime
                // 12,800 ms the jump back to mStartTime happens once the position reaches 12,000
                // ms.
                if ((currentPosition / 1000) >= (mEndTime / 1000)) {
                    videoSeekTo(mStartTime);
                }
                mPlayTime = currentPosition;
                // The label is refreshed on every tick so its elapsed part follows mPlayTime.
                long secNum = (mEndTime - mStartTime) / 1000;
                setCutTime(secNum);
                Log.e("sec", "secPro:" + currentPosition);
            }
        });
    }

    /**
     * Requires strictly more than 5000 ms, so exactly 5000 fails; the toast goes through
     * runOnUiThread because onClipMp4Video calls this from a worker thread.
     */
    boolean checkVideoDuration(Long duration, boolean isHint) {
        boolean isOk = duration > 5000;
        if (!isOk && isHint) {
            runOnUiThread(() -> Toast.makeText(VideoCutActivity.this, String.format(KtxKt.language(getString(R.string.file_dayu)), (int) (5000 / 1000)), Toast.LENGTH_SHORT).show());
        }
        return isOk;
    }


    /**
     * 截取Mp4格式视频
     */

    public void onClipMp4() {
        // The stream is opened only to confirm the file can be read: a FileNotFoundException
        // dismisses the dialog before any thread starts, and the stream is closed in finally right
        // after the thread starts.
        FileInputStream inputStream = null;
        try {
            compressProgressDialog = new ProgressDialog(this, R.style.TransparentProgressDialog);
            compressProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            compressProgressDialog.setIndeterminate(false);
            compressProgressDialog.setCancelable(false);
            compressProgressDialog.show();
            inputStream = new FileInputStream(videoUrl);
            new Thread(() -> {
                // moveTag false means the range still covers the whole video.
                if (!moveTag) {
                    // The lowercased check accepts ".MP4" as well; such a file is returned
                    // unchanged with no ffmpeg run.
                    if (videoUrl.toLowerCase().endsWith(".mp4")) {
                        Log.e("kkk", "改视频未裁剪保存");
                        Intent intent = new Intent();
                        intent.putExtra("url", videoUrl);
                        setResult(RESULT_OK, intent);
                        finish();
                        runOnUiThread(() -> {
                            if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                                compressProgressDialog.dismiss();
                            }
                        });
                    } else {
                        codeForFFMPEG();
                    }
                } else {
                    onClipMp4Video();
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
            if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                compressProgressDialog.dismiss();
            }
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }


    private void onClipMp4Video() {
        // A selection of 5000 ms or less stops here and dismisses the progress dialog shown
        // by onClipMp4.
        if (!checkVideoDuration(mEndTime - mStartTime, true)) {
            runOnUiThread(() -> {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
            });
            return;
        }
        String srcPath = videoUrl;
        // The extension is read from the path as it was before any cache copy, and the copy reuses
        // it. A file name without a dot gives an empty extension.
        String ext = extensionOf(srcPath);
        // The command is later split on spaces, so a path containing one is first copied into the
        // cache under a name of the current millis plus the original extension.
        if (videoUrl.contains(" ")) {
            File path = new File(getExternalCacheDir(), "videoCache");
            if (!path.exists()) {
                path.mkdirs();
            }
            String newPath = path.getAbsolutePath() + "/" + System.currentTimeMillis() + ext;
            FileUtil.copyFile(videoUrl, newPath);
            videoUrl = newPath;
        }
        // From here ext is always ".mp4", so the output is an mp4 whatever the source extension.
        if (TextUtils.isEmpty(ext) || !ext.equalsIgnoreCase(".mp4")) {
            ext = ".mp4";
        }
        String fileName = FileUtils.getVideoOrImageName(videoUrl);
        String destPath = fileName + (TextUtils.isEmpty(ext) ? ".mp4" : ext);
        // The output sits in the root folder of the (possibly copied) source path with a "_cut_"
        // prefix; an existing file there is deleted first.
        String movieName = FileNameUtil.getRootUrl(videoUrl) + File.separator + "_cut_" + destPath;
        if (com.common.use.util.FileUtils.isFileExists(movieName)) {
            com.common.use.util.FileUtils.delete(movieName);
        }
        // Both bounds are truncated to whole seconds: 3,700 ms to 15,200 ms gives -ss 3 -t 12.
        // "-codec copy" copies the streams without re-encoding.
        long startTime = mStartTime / 1000;
        long videoTime = mEndTime / 1000 - startTime;
        String commandStr = "ffmpeg -y -i " + videoUrl + " -ss " + startTime + " -t " + videoTime + " -codec copy " + movieName;
        String[] commandS = (commandStr).split(" ");
        // The subscriber gets the dialog so it can dismiss it on finish, cancel or error.
        mClipShotMp4Subscriber = new MyRxFFmpegSubscriber(this, movieName, compressProgressDialog);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commandS)
                .subscribe(mClipShotMp4Subscriber);
    }

    /**
     * Returns the extension including its dot, taken from the file name only, so dots in folder
     * names are ignored: "/a.b/clip.MOV" gives ".MOV" and "/x/clip" gives "".
     */
    private static String extensionOf(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Remuxes the whole file into an mp4 with no -ss or -t; it is used when the range is untouched
     * and the source is not .mp4, and it skips the 5-second check.
     */
    public void codeForFFMPEG() {
        String srcPath = videoUrl;
        String ext = extensionOf(srcPath);
        if (videoUrl.contains(" ")) {
            File path = new File(getExternalCacheDir(), "videoCache");
            if (!path.exists()) {
                path.mkdirs();
            }
            String newPath = path.getAbsolutePath() + "/" + System.currentTimeMillis() + ext;
            FileUtil.copyFile(videoUrl, newPath);
            videoUrl = newPath;
        }
        if (TextUtils.isEmpty(ext) || !ext.equalsIgnoreCase(".mp4")) {
            ext = ".mp4";
        }
        String fileName = FileUtils.getVideoOrImageName(videoUrl);
        String destPath = fileName + (TextUtils.isEmpty(ext) ? ".mp4" : ext);
        String movieName = FileNameUtil.getRootUrl(videoUrl) + File.separator + "_cut_" + destPath;
        if (com.common.use.util.FileUtils.isFileExists(movieName)) {
            com.common.use.util.FileUtils.delete(movieName);
        }
        Logger.e("cut video" + movieName);
        // Same space-split command form as the clipping path, so the space copy above is needed
        // here too.
        String commandStr = "ffmpeg -y -i " + videoUrl + " -codec copy " + movieName;
        String[] commandS = (commandStr).split(" ");
        mCodecMp4Subscriber = new MyRxFFmpegSubscriber(this, movieName, compressProgressDialog);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commandS)
                .subscribe(mCodecMp4Subscriber);
    }

    /**
     * Pauses playback while a seek bar handle is being dragged.
     */
    @Override
    public void onKeyDown(int line) {
        videoView.onVideoPause();
    }

    @Override
    public void onKeyUp(int line, int top, int right) {
        // After a drag, playback restarts from the selection start.
        videoSeekTo(mStartTime);
    }

    private boolean moveTag = false;

    @Override
    public void onRangeChange(RangeSeekBar view, int line, int leftTop, int rightTop) {
        // Converts the seek bar percentages to milliseconds: total 60,000 with 25 and 75 gives
        // 15,000 and 45,000, and sec is 30.
        mStartTime = (long) (mTotalTime * (leftTop / 100f));
        mEndTime = (long) (mTotalTime * (rightTop / 100f));
        long sec = (mEndTime - mStartTime) / 1000;
        setCompleteBtn(sec);
        setCutTime(sec);
        if (line == 1) {
            mPlayTime = mStartTime;
            videoSeekTo(mStartTime);
        } else if (line == 2) {
            videoSeekTo(mEndTime);
        }
        // True whenever either bound is off its extreme, which sends onClipMp4 to the clipping
        // path.
        moveTag = !(leftTop == 0 && rightTop == 100);

    }

    public void videoSeekTo(Long time) {
        // A zero time is replaced by 100 ms before seeking.
        videoView.seekTo(time == 0L ? 100L : time);
    }

    private void setCutTime(Long sec) {
        String sTime = checkPlayTime();
        // Shows elapsed time within the selection over the selection length.
        String eTime = DateUtils.formatDurationTime(sec * 1000);
        tvCutTime.setText(sTime + " / " + eTime);
    }

    private long mPlayTime = 0L;

    /**
     * Returns "00:00" when playback is at or before the start; otherwise the offset from
     * mStartTime, capped at mEndTime - mStartTime once the offset reaches mEndTime. Start 10,000
     * and play 13,500 give 3,500 ms.
     */
    private String checkPlayTime() {
        long sTime = 0;
        if ((mPlayTime - mStartTime) <= 0) {
            return "00:00";
        }
        if ((mPlayTime - mStartTime) >= mEndTime) {
            sTime = mEndTime;
        } else {
            sTime = mPlayTime;
        }
        sTime = sTime - mStartTime;
        return DateUtils.formatDurationTime(sTime);
    }

    private void setVideoUrl(String url) {
        videoUrl = url;
        // mEndTime is set to the total so the whole video starts out selected and moveTag stays
        // false until a handle moves.
        mTotalTime = VideoUtils.getTotalDuration(videoUrl);
        mEndTime = mTotalTime;
        mFrameExtractor.setDataSource(getFilesDir(), videoUrl);
        duration = mVideoThumbnailAdapter.fetchDuration();
        MAX_TIME = "" + (int) (duration / 1000);
        initVideoView(videoUrl);
        // Both take seconds, matching the unit of duration.
        setCompleteBtn(mTotalTime / 1000);
        setCutTime(mTotalTime / 1000);
    }

    private void setCompleteBtn(Long sec) {
        // The button is enabled only when the selected seconds do not exceed duration.
        boolean isOK = sec <= duration;
        showCompleteBtn(isOK);
    }

    private void showCompleteBtn(Boolean isOK) {
        tvComplete.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvComplete.setBackgroundResource(isOK ? R.drawable.tv_complete_bg : R.drawable.tv_complete_unselect_bg);
        tvComplete.setEnabled(isOK);
    }

    private void initVideoView(String videoUrl) {
        // These are static player settings, so they are set before playUrl starts playback.
        GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        videoView.playUrl(videoUrl);
    }

    /**
     * Set only when onPause paused a playing video, so onResume does not resume one the user
     * paused.
     */
    boolean isNeedResume = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoView && videoView.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            videoView.onVideoPause();
            isNeedResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != videoView && videoView.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE && isNeedResume) {
            videoView.onVideoResume();
            isNeedResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
            compressProgressDialog.dismiss();
        }
        super.onDestroy();
        videoView.onVideoReset();
        videoView.release();
        // Disposing stops RxFFmpeg callbacks from reaching this activity after it is destroyed.
        if (mClipShotMp4Subscriber != null) {
            mClipShotMp4Subscriber.dispose();
        }
        if (mCodecMp4Subscriber != null) {
            mCodecMp4Subscriber.dispose();
        }
    }

    /**
     * Static with a WeakReference so a pending ffmpeg job does not hold the activity; every
     * callback does nothing once the activity has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoCutActivity> mWeakReference;
        private ProgressDialog compressProgressDialog;
        private String movieName;

        public MyRxFFmpegSubscriber(VideoCutActivity mWeakReference, String movieName, ProgressDialog compressProgressDialog) {
            this.mWeakReference = new WeakReference<>(mWeakReference);
            this.compressProgressDialog = compressProgressDialog;
            this.movieName = movieName;
        }

        @Override
        public void onFinish() {
            VideoCutActivity context = mWeakReference.get();

            if (context != null) {
                // The output path is saved and returned under the same "url" extra that the
                // no-change path uses.
                VideoPathUtils.saveVideoPath(context, movieName);
                Intent intent = new Intent();
                intent.putExtra("url", movieName);
                context.setResult(RESULT_OK, intent);
                context.finish();
                context.runOnUiThread(() -> {
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                });
                Log.e("kkk", "cut video Url = finish: $destPath");
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoCutActivity context = mWeakReference.get();

            if (context != null) {
                Log.e("kkk", "cut video Url = progress: " + progress + "---" + progressTime);
            }
        }

        @Override
        public void onCancel() {
            VideoCutActivity context = mWeakReference.get();

            if (context != null) {
                // Cancel and error only dismiss the dialog; the activity stays open so the user
                // can try again.
                context.runOnUiThread(() -> {
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                });
                Log.e("kkk", "cut video Url = cancel: ---");
            }
        }

        @Override
        public void onError(String message) {
            VideoCutActivity context = mWeakReference.get();

            if (context != null) {
                context.runOnUiThread(() -> {
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                });
                Log.e("kkk", "cut video Url = error: " + message);
            }
        }
    }

}
