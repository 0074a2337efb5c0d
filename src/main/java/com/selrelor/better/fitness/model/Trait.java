/*
 * Personal traits coded 1 to 12, each with a display label; FilterType refers to this enum for its
 * texing filter. Codes follow declaration order, so each code equals ordinal() plus one.
 */
package com.selrelor.better.fitness.model;

public enum Trait {
    sushizhuyi(Short.valueOf("" + 1), "素食主义"),
    bangongshijiuzuo(Short.valueOf("" + 2), "办公室久坐"),
    xuesheng(Short.valueOf("" + 3), "学生"),
    aoye(Short.valueOf("" + 4), "熬夜"),
    aichitianshi(Short.valueOf("" + 5), "爱吃甜食"),
    sancanbuguilv(Short.valueOf("" + 6), "三餐不规律"),
    changchikuaican(Short.valueOf("" + 7), "常吃快餐"),
    jieshijianfei(Short.valueOf("" + 8), "节食减肥"),
    daxiangtui(Short.valueOf("" + 9), "大象腿"),
    baibairou(Short.valueOf("" + 10), "拜拜肉"),
    tuobei(Short.valueOf("" + 11), "驼背"),
    paobuaihaozhe(Short.valueOf("" + 12), "跑步爱好者");

    private Short code;
    private String label;

    Trait(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code as text, so paobuaihaozhe renders as "12"; getLabel gives the display text.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
