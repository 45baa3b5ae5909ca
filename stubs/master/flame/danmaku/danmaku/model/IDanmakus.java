// Stand-in for DanmakuFlameMaster (not served): a time-ordered set of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    BaseDanmaku first();

    int size();

    List<BaseDanmaku> items();
}
