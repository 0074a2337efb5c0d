/*
 * BMI bands, each with a 1-based code and a label giving its numeric range; for example,
 * BMI185_239 carries 18.5-23.9.
 */
package com.selrelor.better.fitness.model;

public enum BmiCategory {
    BMI185(Short.valueOf("" + 1), "过轻 <18.5"),
    BMI185_239(Short.valueOf("" + 2), "正常 18.5-23.9"),
    BMI240(Short.valueOf("" + 3), "超重 >=24"),
    BMI240_269(Short.valueOf("" + 4), "肥胖前期 24-26.9"),
    BMI270_299(Short.valueOf("" + 5), "1度肥胖 27-29.9"),
    BMI300(Short.valueOf("" + 6), "2度肥胖 >=30"),
    BMI400(Short.valueOf("" + 7), "3度肥胖 >=40");

    private Short code;
    private String label;

    BmiCategory(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code as text, so BMI300 prints as "6", while name() keeps the constant name.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
