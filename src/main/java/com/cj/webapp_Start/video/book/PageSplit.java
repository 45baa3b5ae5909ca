/*
 * Cuts text that a measured, laid-out TextView already holds into pages sized to the view's
 * height. getPage asks getPageLineCount for the number of lines per page, which measures line
 * heights through getLineHeight. It then slices content at layout line ends into NovelContentPage
 * objects.
 */
package com.cj.webapp_Start.video.book;

import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

import java.util.ArrayList;

public class PageSplit {

    public static int getPageLineCount(TextView t) {
        int viewHeight = t.getBottom() - t.getTop();
        int firstLineHeight = getLineHeight(0, t);
        int secondLineHeight = getLineHeight(1, t);
        //        (视图高度 - 首行高度) / 行高
        int a = 0;
        if (secondLineHeight != 0) {
            a = 1 + (viewHeight - firstLineHeight) / secondLineHeight;
        } else {
            a = 1;
        }

        return a;
    }

    public static int getLineHeight(int line, TextView t) {
        Rect bounds = new Rect();
        t.getLineBounds(line, bounds);
        return bounds.bottom - bounds.top;
    }

    public static ArrayList<NovelContentPage> getPage(String content, TextView t) {
        int lines = t.getLineCount();
        int start = 0;
        int end = 0;
        int pix = getPageLineCount(t);
        int pageNum = (int) Math.ceil((double) lines / pix);
        ArrayList<NovelContentPage> data = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            NovelContentPage page = new NovelContentPage();
            start = (i == 0) ? 0 : end;
            end = (i == pageNum - 1) ? content.length() :
                    (int) t.getLayout().getLineEnd((i + 1) * pix - 1);
            page.setStart_pos(start);
            page.setEnd_pos(end);
            page.setPage_id(i);
            page.setPage_content(content.substring(start, end));
            data.add(page);
        }
        return data;
    }

    public static int getTextViewSelectionTopY(TextView textView, int selectionEnd) {
        Layout layout = textView.getLayout();
        int line = layout.getLineForOffset(selectionEnd);
        Rect rect = new Rect();
        layout.getLineBounds(line, rect);
        return rect.top;
    }
}
