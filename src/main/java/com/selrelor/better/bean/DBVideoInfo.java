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
    private String url;
    private Long size;
    private Boolean downloadfinish;

    public DBVideoInfo() {
    }

    public DBVideoInfo(Long id) {
        this.id = id;
    }

    public DBVideoInfo(Long id, String filename, String url, Long size, Boolean downloadfinish) {
        this.id = id;
        this.filename = filename;
        this.url = url;
        this.size = size;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Boolean getDownloadfinish() {
        return downloadfinish;
    }

    public void setDownloadfinish(Boolean downloadfinish) {
        this.downloadfinish = downloadfinish;
    }

}
