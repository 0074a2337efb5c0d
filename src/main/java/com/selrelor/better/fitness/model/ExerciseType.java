/*
 * Kinds of exercise, each with a code from 1 to 6 and a short display label.
 */
package com.selrelor.better.fitness.model;

public enum ExerciseType {
    reshen(Short.valueOf("" + 1), "热身"),
    lashen(Short.valueOf("" + 2), "拉伸"),
    xinfei(Short.valueOf("" + 3), "心肺"),
    liliang(Short.valueOf("" + 4), "力量"),
    youyang(Short.valueOf("" + 5), "有氧"),
    wuyang(Short.valueOf("" + 6), "无氧");

    private Short code;
    private String label;

    ExerciseType(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code, so liliang renders as "4" in text; getLabel gives the display text.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
