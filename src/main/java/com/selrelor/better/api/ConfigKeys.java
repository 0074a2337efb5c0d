/*
 * String keys for code, notes, tags and base-directory configuration.
 */
package com.selrelor.better.api;

public interface ConfigKeys {
    String codeKey = "code";
    String notesKey = "notes";
    String tagsKey = "tags";
    String baseDirectoryConfigKey = "baseDirectonaryConfig";
}
