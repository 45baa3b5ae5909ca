// Stand-in for DanmakuFlameMaster (not served): reads danmaku data from a stream.
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.InputStream;

public interface ILoader {
    void load(InputStream in) throws java.io.IOException;

    IDataSource<?> getDataSource();
}
