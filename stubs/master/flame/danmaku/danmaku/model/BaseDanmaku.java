// Stand-in for DanmakuFlameMaster (not served): one bullet comment: its text, look, time and place.
package master.flame.danmaku.danmaku.model;

import java.util.HashMap;
import java.util.Map;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor = 0xFFFFFFFF;
    public int textShadowColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize = 25f;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Object tag;
    public int userId;
    public final int type;
    /** How long it stays on screen, in ms. */
    public long duration;
    private long time;
    private final Map<Integer, Object> tags = new HashMap<>();

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() { return type; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public Object getTag(int key) { return tags.get(key); }
    public void setTag(int key, Object value) { tags.put(key, value); }

    /** Whether it is on screen at the given time. */
    public boolean isShownAt(long now) {
        return now >= time && now < time + duration;
    }
}
