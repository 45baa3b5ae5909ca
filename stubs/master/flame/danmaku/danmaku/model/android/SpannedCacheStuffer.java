// Stand-in for DanmakuFlameMaster (not served): measures text as one line with its padding, draws a shadow stroke.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = String.valueOf(danmaku.text);
        // Measures one line only; the library's version lays text out with a StaticLayout, line
        // breaks included.
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = paint.descent() - paint.ascent() + 2 * danmaku.padding;
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (danmaku.textShadowColor == 0) return;
        int color = paint.getColor();
        paint.setColor(danmaku.textShadowColor);
        canvas.drawText(lineText, left + 1, top + 1, paint);
        paint.setColor(color);
    }
}
