// Stand-in for DanmakuFlameMaster (not served): the loader of a danmaku file format; "bili" reads the whole XML text.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) return null;
        return new ILoader() {
            private String text;

            @Override
            public void load(InputStream in) throws IOException {
                // Reads and closes the whole stream as UTF-8 text up front; the library's bili
                // loader keeps the stream in its data source instead.
                try (InputStream input = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = input.read(buffer)) != -1) out.write(buffer, 0, len);
                    text = out.toString(StandardCharsets.UTF_8.name());
                }
            }

            @Override
            public IDataSource<String> getDataSource() {
                String data = text;
                return new IDataSource<String>() {
                    @Override
                    public String data() {
                        return data;
                    }

                    @Override
                    public void release() {
                    }
                };
            }
        };
    }
}
