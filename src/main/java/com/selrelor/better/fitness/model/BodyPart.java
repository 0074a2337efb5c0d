/*
 * Body areas, each with a numeric code from 1 to 10 and a display label; codes run in declaration
 * order, so each code equals ordinal() plus one.
 */
package com.selrelor.better.fitness.model;

public enum BodyPart {
    jiangjing(Short.valueOf("" + 1), "肩颈"),
    bi(Short.valueOf("" + 2), "臂"),
    xiong(Short.valueOf("" + 3), "胸"),
    yaobei(Short.valueOf("" + 4), "腰背"),
    fu(Short.valueOf("" + 5), "腹"),
    tun(Short.valueOf("" + 6), "臀"),
    datui(Short.valueOf("" + 7), "大腿"),
    xiaotui(Short.valueOf("" + 8), "小腿"),
    hexin(Short.valueOf("" + 9), "核心"),
    quanshen(Short.valueOf("" + 10), "全身");

    private Short code;
    private String label;

    BodyPart(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Prints the code rather than the name, e.g. "10" for quanshen.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
