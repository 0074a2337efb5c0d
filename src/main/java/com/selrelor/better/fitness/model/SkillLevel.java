/*
 * Difficulty levels coded 1 to 4 in declaration order; FilterType uses this enum for its Level
 * filter.
 */
package com.selrelor.better.fitness.model;

public enum SkillLevel {
    lingjichu(Short.valueOf("" + 1), "零基础"),
    chuji(Short.valueOf("" + 2), "初级"),
    zhongji(Short.valueOf("" + 3), "中级"),
    gaoji(Short.valueOf("" + 4), "高级");

    private Short code;
    private String label;

    SkillLevel(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code, e.g. "4" for gaoji.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
