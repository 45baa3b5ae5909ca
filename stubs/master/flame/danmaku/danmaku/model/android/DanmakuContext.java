// Stand-in for DanmakuFlameMaster (not served): the settings danmaku are shown with: speed, size, lines, transparency, blocked users.
package master.flame.danmaku.danmaku.model.android;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanmakuContext {
    /** On-screen time of a scrolling danmaku at speed factor 1. */
    public static final long BASE_DURATION = 3800;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public float transparency = 1f;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlapping = new HashMap<>();
    private final List<Integer> userIdBlackList = new ArrayList<>();
    private final IDisplayer displayer = () -> Resources.getSystem().getDisplayMetrics().density;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * The style and its values are ignored in this stub, so no stroke is set; DanmakuFlameMaster
     * applies the style when drawing.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    /**
     * This is ignored here, so repeated danmaku stay separate; DanmakuFlameMaster merges them when
     * it is enabled.
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines == null ? new HashMap<>() : lines;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        this.overlapping = overlapping == null ? new HashMap<>() : overlapping;
        return this;
    }

    public List<Integer> getUserIdBlackList() {
        return userIdBlackList;
    }

    public DanmakuContext setUserIdBlackList(Integer... ids) {
        userIdBlackList.clear();
        userIdBlackList.addAll(Arrays.asList(ids));
        return this;
    }

    public DanmakuContext removeUserIdBlackList(Integer... ids) {
        userIdBlackList.removeAll(Arrays.asList(ids));
        return this;
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }

    /** Makes danmaku that last as long as this context's speed says. */
    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
            long duration = type == BaseDanmaku.TYPE_SCROLL_RL
                    ? (long) (BASE_DURATION * context.scrollSpeedFactor) : BASE_DURATION;
            return new BaseDanmaku(type, duration);
        }
    }
}
