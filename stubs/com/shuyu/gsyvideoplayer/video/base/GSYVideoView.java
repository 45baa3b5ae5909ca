// Stand-in for the GSYVideoPlayer fork (not served): the player view's core. It inflates the
// subclass's layout, shows the shared GSYVideoManager's picture in "surface_container", keeps the
// play state (CURRENT_STATE_*) and hands each change to the UI hooks subclasses override.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashMap;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements GSYVideoManager.Listener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected int mCurrentState = -1;
    protected int mPlayPosition = -22;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected boolean mCache;
    protected java.io.File mCachePath;
    protected boolean mLooping;
    protected boolean mIfCurrentIsFullscreen;
    protected float mSpeed = 1f;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected ViewGroup mTextureViewContainer;
    protected Surface mSurfaceOut;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public abstract int getLayoutId();

    /** A view of the layout by its id name, or null. */
    protected <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findByName("surface_container");
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title, true);
    }

    public boolean setUp(String url, boolean cacheWithPlay, java.io.File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title, true);
    }

    /** Takes url as the source to play; the cache folder is the engine's own. */
    public boolean setUp(String url, boolean cacheWithPlay, java.io.File cachePath, String title, boolean changeState) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mCurrentPosition = 0;
        if (changeState) setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(getContext(), mUrl, mMapHeadData, mLooping, mSurfaceOut, this, mCache ? getCacheManager() : null, mCachePath);
    }

    /** The cache manager a source set up with cacheWithPlay goes through; none plays it as it is. */
    protected com.shuyu.gsyvideoplayer.cache.ICacheManager getCacheManager() {
        // Always null in this stub, so cacheWithPlay has no effect and the url plays as it is; the
        // library caches through its proxy cache manager by default.
        return null;
    }

    private void addTextureView() {
        if (mTextureViewContainer == null) return;
        mTextureViewContainer.removeAllViews();
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurfaceOut = new Surface(surface);
                GSYVideoManager.instance().setSurface(mSurfaceOut);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                GSYVideoManager.instance().setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mTextureViewContainer.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        GSYVideoManager.instance().setSpeed(mSpeed);
        if (mSeekOnStart > 0) {
            GSYVideoManager.instance().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentPosition = GSYVideoManager.instance().getCurrentPosition();
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoReset() {
        GSYVideoManager.instance().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        GSYVideoManager.instance().releaseMediaPlayer();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** Stops and frees the shared player that every view plays through. */
    public void releaseVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    /** Lays the picture out again after the show type (GSYVideoType) changed. */
    public void changeTextureViewShowType() {
        // This stub only asks for a new layout, and the TextureView stays MATCH_PARENT, so
        // GSYVideoType's show type never scales the picture as it does in the library.
        if (mTextureViewContainer != null) mTextureViewContainer.requestLayout();
    }

    public int getCurrentPositionWhenPlaying() {
        return isInPlayingState() ? (int) GSYVideoManager.instance().getCurrentPosition() : (int) mCurrentPosition;
    }

    public int getDuration() {
        return (int) GSYVideoManager.instance().getDuration();
    }

    public void seekTo(long position) {
        GSYVideoManager.instance().seekTo(position);
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /**
     * soundTouch is ignored in this stub; in the library it asks the engine to keep the pitch
     * while the speed changes.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        GSYVideoManager.instance().setSpeed(speed);
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public void setMapHeadData(Map<String, String> headData) {
        if (headData != null) mMapHeadData = headData;
    }

    public String getPlayTag() {
        return mUrl;
    }
}
