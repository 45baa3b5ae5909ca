/*
 * Turns the XML text held by the data source into a danmaku list for the player. parse() walks the
 * pull parser, keeps the p attribute of each d tag until its text arrives, and hands both to
 * toDanmaku(), which uses color() for the fourth field. Any failure yields an empty or partial
 * list rather than an exception.
 */
package com.cj.module_base.util;

import android.graphics.Color;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * Reads a danmaku file as FileUtil writes it: {@code <d p="second,mode,size,color,sendTime,pool,
 * userId,id">comments</d>}. Each comment shows at its second, scrolls (mode 1) or stays at the
 * top (mode 5), keeps its sender as userId and its id as tag 0. A malformed entry is skipped.
 */
public class BiliDanmukuParser extends master.flame.danmaku.danmaku.parser.BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        // Only String data can be read; anything else, or no source at all, gives an empty list.
        if (mDataSource == null || !(mDataSource.data() instanceof String)) return result;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader((String) mDataSource.data()));
            String[] p = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    String attribute = parser.getAttributeValue(null, "p");
                    p = attribute == null ? null : attribute.split(",");
                } else if (event == XmlPullParser.TEXT && p != null) {
                    BaseDanmaku item = toDanmaku(p, parser.getText());
                    if (item != null) result.addItem(item);
                    // Cleared so the line break after the closing tag is not read as another
                    // comment.
                    p = null;
                }
            }
        } catch (Exception e) {
            // A broken document stops reading, and the comments read before it are kept.
            e.printStackTrace();
        }
        return result;
    }

    private BaseDanmaku toDanmaku(String[] p, String text) {
        // Fewer than eight fields cannot fill userId and id, so the entry is dropped.
        if (p.length < 8) return null;
        try {
            int mode = Integer.parseInt(p[1]);
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(
                    mode == BaseDanmaku.TYPE_FIX_TOP ? BaseDanmaku.TYPE_FIX_TOP : BaseDanmaku.TYPE_SCROLL_RL, mContext);
            // Seconds to milliseconds: "12.5" becomes 12500.
            item.setTime((long) (Double.parseDouble(p[0]) * 1000));
            // Scaled by screen density less 0.6: size 25 at density 3 gives 60. Without display
            // info the size is used as is.
            item.textSize = Float.parseFloat(p[2]) * (mDisp == null ? 1f : mDisp.getDensity() - 0.6f);
            item.textColor = color(p[3]);
            item.userId = (int) Double.parseDouble(p[6]);
            // Ids are read as doubles first so values like "42.0" still parse; any fraction is
            // dropped.
            item.setTag(0, (int) Double.parseDouble(p[7]));
            item.text = text;
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "#rrggbb", "r|g|b" or a decimal RGB value; white otherwise. */
    private static int color(String value) {
        try {
            if (value.startsWith("#")) return Color.parseColor(value);
            String[] rgb = value.split("\\|");
            if (rgb.length == 3) {
                // FileUtil writes colors with '|' in place of commas, so "255,0,0" arrives here as
                // "255|0|0".
                return Color.rgb(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
            }
            // A decimal RGB such as 16711680 gets full alpha, giving opaque 0xFFFF0000.
            return 0xFF000000 | Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
