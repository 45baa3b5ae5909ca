// Stand-in for DanmakuFlameMaster (not served): keeps the danmaku it is given, runs a clock in video time and draws each one while its time
// is on: scrolling ones cross right to left on their line, top ones stay centred on theirs.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.HashMap;
import java.util.Map;

public class DanmakuView extends View implements IDanmakuView {
    private final DanmakuTouchHelper mTouchHelper = new DanmakuTouchHelper(this);
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Map<BaseDanmaku, RectF> drawn = new HashMap<>();
    /** The text scale each shown danmaku was measured at; it is measured again when that changes. */
    private final Map<BaseDanmaku, Float> measuredAt = new HashMap<>();
    private IDanmakus danmakus = new Danmakus();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    float xOff, yOff;
    private boolean isPrepared, running, shown = true;
    private long baseTime, startedAt;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            timer.currMillisecond = getCurrentTime();
            if (callback != null) callback.updateTimer(timer);
            invalidate();
            postDelayed(this, 16);
        }
    };

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is ignored in this stub; in DanmakuFlameMaster it switches the view's danmaku
     * drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener, float xOff, float yOff) {
        clickListener = listener;
        this.xOff = xOff;
        this.yOff = yOff;
    }

    public OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's danmaku and the settings; the callback hears prepared() next. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        danmakus = parser.getDanmakus() == null ? new Danmakus() : parser.getDanmakus();
        isPrepared = true;
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void start() {
        seekTo(0L);
        resume();
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    public void pause() {
        baseTime = getCurrentTime();
        running = false;
        removeCallbacks(frame);
    }

    public void resume() {
        if (running || !isPrepared) return;
        startedAt = SystemClock.uptimeMillis();
        running = true;
        post(frame);
    }

    public void seekTo(Long ms) {
        baseTime = ms == null ? 0 : ms;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void release() {
        pause();
        isPrepared = false;
        danmakus = new Danmakus();
        drawn.clear();
        measuredAt.clear();
    }

    /** The clock: video time in ms, moving only while running. */
    public long getCurrentTime() {
        return running ? baseTime + SystemClock.uptimeMillis() - startedAt : baseTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        invalidate();
    }

    /** The danmaku drawn at x, y last frame. */
    IDanmakus danmakusAt(float x, float y) {
        Danmakus hits = new Danmakus();
        for (Map.Entry<BaseDanmaku, RectF> e : drawn.entrySet()) {
            if (e.getValue().contains(x, y)) hits.addItem(e.getKey());
        }
        return hits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawn.clear();
        if (!isPrepared || !shown || config == null) return;
        long now = getCurrentTime();
        int line = 0;
        for (BaseDanmaku item : danmakus.items()) {
            if (!item.isShownAt(now) || config.getUserIdBlackList().contains(item.userId)) continue;
            paint.setTextSize(item.textSize * config.scaleTextSize);
            paint.setColor(item.textColor);
            paint.setAlpha((int) (255 * config.transparency));
            Float scale = measuredAt.put(item, config.scaleTextSize);
            if (scale == null) {
                if (config.cacheStuffer.getProxy() != null) config.cacheStuffer.getProxy().prepareDrawing(item, false);
                if (callback != null) callback.danmakuShown(item);
            }
            if (scale == null || scale != config.scaleTextSize) config.cacheStuffer.measure(item, paint, false);
            Integer maxLines = config.maximumLines.get(item.getType());
            int lines = Math.max(1, maxLines != null ? maxLines : (int) (getHeight() / Math.max(1f, item.paintHeight)));
            float top = (line++ % lines) * item.paintHeight;
            float left = item.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? getWidth() - (getWidth() + item.paintWidth) * (now - item.getTime()) / (float) item.duration
                    : (getWidth() - item.paintWidth) / 2;
            config.cacheStuffer.drawBackground(item, canvas, left, top);
            config.cacheStuffer.drawText(item, canvas, left, top, paint);
            drawn.put(item, new RectF(left, top, left + item.paintWidth, top + item.paintHeight));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
