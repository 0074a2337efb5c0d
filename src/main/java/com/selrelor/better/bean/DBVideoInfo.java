package com.selrelor.better.bean;

// THIS CODE FOLLOWS THE SHAPE OF greenDAO 2.1.0 GENERATED ENTITIES.

/**
 * Entity mapped to table "DBVIDEO_INFO": a downloaded course media file and whether its download
 * finished.
 */
public class DBVideoInfo {

    private Long id;
    /** Not-null value. */
    private String filename;
    private Boolean downloadfinish;

    public DBVideoInfo(Long id, String filename, Boolean downloadfinish) {
        this.id = id;
        this.filename = filename;
        this.downloadfinish = downloadfinish;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getFilename() {
        return filename;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Boolean getDownloadfinish() {
        return downloadfinish;
    }

    public void setDownloadfinish(Boolean downloadfinish) {
        this.downloadfinish = downloadfinish;
    }

}
