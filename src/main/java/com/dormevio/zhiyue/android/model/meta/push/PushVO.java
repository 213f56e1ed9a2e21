package com.dormevio.zhiyue.android.model.meta.push;

import java.io.Serializable;

/**
 * A push message's descriptor, carried in intents and written as JSON.
 */
public class PushVO implements Serializable {

    // The app (pid), the article (aid), the message source (qmid), the text (msg), the push type,
    // the push task's id (taskid), a content mark (articleContent) and the creation time (ct).
    private int pid;
    private long aid;
    private long qmid;
    private String msg;
    private int type;
    private String taskid;
    private String articleContent;
    private String ct;

    /**
     * Put into the click_push_aid extra of the intent that opens the push.
     */
    public long getAid() {
        return aid;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    /**
     * A blank task id skips the 24-hour duplicate check in PushDispatcher.
     */
    public String getTaskid() {
        return taskid;
    }

    /**
     * Fields without getters still travel, since Java serialization writes every non-transient
     * field.
     */
    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setQmid(long qmid) {
        this.qmid = qmid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
