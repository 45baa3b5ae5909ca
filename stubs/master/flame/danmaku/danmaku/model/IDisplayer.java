// Stand-in for DanmakuFlameMaster (not served): the screen danmaku are drawn for.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
