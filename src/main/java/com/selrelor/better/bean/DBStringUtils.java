/*
 * Builds short log text for the two entity types. A plan reply's body is shown only as its length,
 * so large bodies stay out of the log. A null argument gives "null", and any other object falls
 * back to its own toString.
 */
package com.selrelor.better.bean;

/**
 * Log text for the database entities.
 */
public class DBStringUtils {

    /**
     * Private, so the class is used only through its static method.
     */
    private DBStringUtils() {
    }

    public static String getString(Object entity) {
        if (entity == null) {
            return "null";
        }
        if (entity instanceof DBVideoInfo) {
            DBVideoInfo info = (DBVideoInfo) entity;
            return "DBVideoInfo{id=" + info.getId() + ", filename=" + info.getFilename()
                    + ", downloadfinish=" + info.getDownloadfinish() + "}";
        }
        if (entity instanceof DBPlanResponseInfo) {
            DBPlanResponseInfo info = (DBPlanResponseInfo) entity;
            String body = info.getBody();
            return "DBPlanResponseInfo{id=" + info.getId() + ", planid=" + info.getPlanid()
                    + ", size=" + info.getSize() + ", time=" + info.getTime()
                    + ", body length=" + (body == null ? 0 : body.length()) + "}";
        }
        return entity.toString();
    }
}
