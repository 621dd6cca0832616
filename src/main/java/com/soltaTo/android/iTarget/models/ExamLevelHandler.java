/*
 * A getter/setter holder for an exam level's name, together with its total and attempted test
 * counts.
 */
package com.soltaTo.android.iTarget.models;

/**
 * Holder for one exam level of the exam levels list.
 */
public class ExamLevelHandler {
    private String examLvlName;
    /**
     * Both counts start at 0 until set; for example, 8 attempted out of 20 leaves 12 still to
     * attempt.
     */
    private int totalTests;
    private int totalAttemptedTests;

    public String getExamLvlName() {
        return examLvlName;
    }

    public void setExamLvlName(String examLvlName) {
        this.examLvlName = examLvlName;
    }

    public int getTotalTests() {
        return totalTests;
    }

    public void setTotalTests(int totalTests) {
        this.totalTests = totalTests;
    }

    public int getTotalAttemptedTests() {
        return totalAttemptedTests;
    }

    public void setTotalAttemptedTests(int totalAttemptedTests) {
        this.totalAttemptedTests = totalAttemptedTests;
    }
}
