/*
 * A getter/setter holder for one comment's text, author name, posting time and avatar. Every field
 * is a String that starts as null.
 */
package com.soltaTo.android.iTarget.models;

/**
 * Holder for one comment; date is "yyyy-MM-dd HH:mm:ss" and image an avatar URL.
 */
public class CommentDataSet {
    private String commentText;
    private String uname;
    /**
     * The date is kept as text; to compare or reformat it, it must first be parsed with the
     * pattern given above.
     */
    private String date;
    private String image;

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
