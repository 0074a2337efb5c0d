package com.selrelor.better.bean;

// THIS CODE FOLLOWS THE SHAPE OF greenDAO 2.1.0 GENERATED ENTITIES.

/**
 * Entity mapped to table "DBPLAN_RESPONSE_INFO": the raw detail reply of a plan or course, cached
 * with the server's time and size of that version.
 */
public class DBPlanResponseInfo {

    private Long id;
    private long planid;
    private String body;
    private Long size;
    private Long time;

    public DBPlanResponseInfo() {
    }

    public DBPlanResponseInfo(Long id, long planid, String body, Long size, Long time) {
        this.id = id;
        this.planid = planid;
        this.body = body;
        this.size = size;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPlanid() {
        return planid;
    }

    public void setPlanid(long planid) {
        this.planid = planid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
