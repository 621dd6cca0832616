/*
 * Holds one row of time analysis: a time string, a topic name, a question number and a saved flag,
 * all set and read through plain accessors with no checks.
 */
package com.soltaTo.android.iTarget.models;

public class TimeAnalysisHandler
{


    String time, topicName;
    /**
     * Both ints read as 0 until their setters run.
     */
    int queNo,saved;

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public void setTopicName(String topicName)
    {
        this.topicName = topicName;
    }

    public int getQueNo()
    {
        return queNo;
    }

    public void setQueNo(int queNo)
    {
        this.queNo = queNo;
    }

    public int getSaved()
    {
        return saved;
    }

    public void setSaved(int saved)
    {
        this.saved = saved;
    }
}
