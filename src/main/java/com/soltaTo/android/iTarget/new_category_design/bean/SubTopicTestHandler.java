/*
 * Holds one test entry under a sub-topic as mutable fields with plain getters and setters and no
 * logic. Its fields repeat part of the category test list row, but the two classes are independent
 * and nothing here converts between them. String fields read as null and int fields as 0 until
 * their setters run.
 */
package com.soltaTo.android.iTarget.new_category_design.bean;

public class SubTopicTestHandler {
    /**
     * test_id and the other text fields are stored exactly as given, with no trimming or parsing.
     */
    private String test_id;
    private String test_name;
    private String date;
    private String price;
    private String q_ids;
    private String mobile_site_url;
    /**
     * The int fields accept any value, and no setter enforces a range or allowed set.
     */
    private int test_type;
    private int lang;
    private int num_ques;
    private int total_time;
    private int offline_online;
    private int handle;
    private int is_header;
    /**
     * ttaken_id is a String and is declared apart from the other Strings, which changes nothing
     * about how it is stored.
     */
    private String ttaken_id;
    /**
     * locked defaults to 0 when never set.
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQ_ids() {
        return q_ids;
    }

    public void setQ_ids(String q_ids) {
        this.q_ids = q_ids;
    }

    public String getMobile_site_url() {
        return mobile_site_url;
    }

    public void setMobile_site_url(String mobile_site_url) {
        this.mobile_site_url = mobile_site_url;
    }

    public int getTest_type() {
        return test_type;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getNum_ques() {
        return num_ques;
    }

    public void setNum_ques(int num_ques) {
        this.num_ques = num_ques;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public int getOffline_online() {
        return offline_online;
    }

    public void setOffline_online(int offline_online) {
        this.offline_online = offline_online;
    }

    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public int getIs_header() {
        return is_header;
    }

    public void setIs_header(int is_header) {
        this.is_header = is_header;
    }

    public String getTtaken_id() {
        return ttaken_id;
    }

    public void setTtaken_id(String ttaken_id) {
        this.ttaken_id = ttaken_id;
    }

    /**
     * Returns the raw int, so callers decide what each value means.
     */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }
}
