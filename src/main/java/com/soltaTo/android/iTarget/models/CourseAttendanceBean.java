/*
 * A getter/setter holder for a course name and its attendance progress.
 */
package com.soltaTo.android.iTarget.models;

/**
 * Holder for one course's attendance, progress in percent.
 */
public class CourseAttendanceBean {
    private String courseName;
    /**
     * A double keeps fractional percentages; for example, 2 of 3 classes gives about 66.67.
     */
    private double progress;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
