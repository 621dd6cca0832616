/*
 * Holds one exam level record as mutable fields with plain getters and setters and no logic.
 * Strings stay null and exam_level_id stays 0 until set.
 */
package com.soltaTo.android.iTarget.new_category_design.bean;

public class ExamLevelHandler {
    private String exam_level_name;
    private String exam_level_name_hindi;
    /**
     * free_tests and sub_cat are stored as raw Strings, and nothing here parses them into numbers
     * or lists.
     */
    private String free_tests;
    private String sub_cat;
    /**
     * An int id that reads as 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int exam_level_id;

    public String getExam_level_name() {
        return exam_level_name;
    }

    public void setExam_level_name(String exam_level_name) {
        this.exam_level_name = exam_level_name;
    }

    public String getExam_level_name_hindi() {
        return exam_level_name_hindi;
    }

    public void setExam_level_name_hindi(String exam_level_name_hindi) {
        this.exam_level_name_hindi = exam_level_name_hindi;
    }

    public int getExam_level_id() {
        return exam_level_id;
    }

    public void setExam_level_id(int exam_level_id) {
        this.exam_level_id = exam_level_id;
    }

    public String getFree_tests() {
        return free_tests;
    }

    public void setFree_tests(String free_tests) {
        this.free_tests = free_tests;
    }

    public String getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }
}
