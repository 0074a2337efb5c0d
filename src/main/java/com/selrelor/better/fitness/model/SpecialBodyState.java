/*
 * Special body states coded 1 to 4, each with a display label; FilterType refers to this enum for
 * its teshushenti filter.
 */
package com.selrelor.better.fitness.model;

public enum SpecialBodyState {
    jingqi(Short.valueOf("" + 1), "经期"),
    beiyun(Short.valueOf("" + 2), "备孕"),
    chanhoumama(Short.valueOf("" + 3), "产后妈妈"),
    buruqi(Short.valueOf("" + 4), "哺乳期");

    private Short code;
    private String label;

    SpecialBodyState(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code, so buruqi prints as "4".
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
