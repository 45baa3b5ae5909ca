/*
 * A plain mutable bean with no checks: nothing keeps start_pos at or below end_pos, or keeps
 * page_content equal to the chapter text between them, so whoever fills it must set all four
 * fields consistently.
 */
package com.cj.webapp_Start.video.book;

/** One page of a chapter's text: its number and where it starts and ends in the chapter. */
public class NovelContentPage {
    private int page_id;
    private int start_pos;
    private int end_pos;
    private String page_content;

    public int getPage_id() { return page_id; }
    public void setPage_id(int page_id) { this.page_id = page_id; }
    public int getStart_pos() { return start_pos; }
    public void setStart_pos(int start_pos) { this.start_pos = start_pos; }
    public int getEnd_pos() { return end_pos; }
    public void setEnd_pos(int end_pos) { this.end_pos = end_pos; }
    public String getPage_content() { return page_content; }
    public void setPage_content(String page_content) { this.page_content = page_content; }
}
