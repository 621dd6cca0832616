/*
 * A getter/setter holder for one category video: its id, title, date, link, author and lock flag.
 * All values are stored as given.
 */
package com.soltaTo.android.iTarget.new_category_design.bean;

/**
 * Holder for one video of a category; locked 1 shows the unlock dialog.
 */
public class CategoryVideoHandler {
    private String test_id;
    /**
     * test_name holds the video's title; CategoryVideoAdapter shows it as the row title and
     * author_name as the detail line.
     */
    private String test_name;
    private String date;
    /**
     * This is the YouTube link, kept as text, that YouTubeVideoPlayer plays.
     */
    private String video_link;
    private String author_id;
    private String author_name;
    /**
     * This is a primitive int, so a holder whose lock was never set reads 0.
     */
    private int locked;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }
}
