/*
 * A getter/setter holder for one leave record: batch, from and to dates, status text, reason,
 * month name and a numeric status. LeaveAdapter reads every field except statusVal.
 */
package com.soltaTo.android.iTarget.models;

/**
 * Holder for one leave record as leave_record sends it.
 */
public class LeaveStatusBean {
    private String batch_name;
    /**
     * fromdate and todate are kept as strings; LeaveAdapter shows them joined as "from - to"
     * without parsing.
     */
    private String fromdate;
    private String todate;
    private String status;
    private String reason;
    private String monthName;
    /**
     * This holds the status as a number alongside the status text; LeaveAdapter shows only the
     * text and never reads this value.
     */
    private int statusVal;

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public int getStatusVal() {
        return statusVal;
    }

    public void setStatusVal(int statusVal) {
        this.statusVal = statusVal;
    }
}
