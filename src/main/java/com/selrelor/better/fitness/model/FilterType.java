/*
 * Kinds of filter, each with a code from 1 to 17, a label and the enum type that holds its
 * choices. A caller picks a FilterType, reads getTargetClass and can then list that enum's
 * constants, for example with Class.getEnumConstants. Filter codes and option codes are separate
 * numbering spaces, so option code 2 under buwei and option code 2 under xingbie are different
 * choices.
 */
package com.selrelor.better.fitness.model;

public enum FilterType {
    Level(Short.valueOf("" + 1), "难度", SkillLevel.class),
    buwei(Short.valueOf("" + 2), "部位", BodyPart.class),
    jiqun(Short.valueOf("" + 3), "肌群", MuscleGroup.class),
    changdi(Short.valueOf("" + 4), "场地", TrainingPlace.class),
    instrument(Short.valueOf("" + 5), "器械", Equipment.class),
    xingbie(Short.valueOf("" + 6), "性别", CoachGender.class),
    direct(Short.valueOf("" + 7), "方向", LimbSide.class),
    jibing(Short.valueOf("" + 8), "疾病", HealthCondition.class),
    bmi(Short.valueOf("" + 9), "BMI", BmiCategory.class),
    gongxiao(Short.valueOf("" + 10), "功效", FitnessGoal.class),
    nanxingtizhi(Short.valueOf("" + 11), "男性体脂率", MaleBodyFatRate.class),
    nvxingtizhi(Short.valueOf("" + 12), "女性体脂率", FemaleBodyFatRate.class),
    shichang(Short.valueOf("" + 13), "时长", Duration.class),
    teshushenti(Short.valueOf("" + 14), "适合特殊身体状况", SpecialBodyState.class),
    texing(Short.valueOf("" + 15), "适合特性", Trait.class),
    zhonglei(Short.valueOf("" + 16), "种类", ExerciseType.class),
    experience(Short.valueOf("" + 17), "经验", FitnessExperience.class);

    private Short code;
    private String label;
    // enum class holding the options of this filter
    private Class<?> targetClass;

    FilterType(Short code, String label, Class<?> targetClass) {
        this.code = code;
        this.label = label;
        this.targetClass = targetClass;
    }

    public Short getCode() {
        return code;
    }

    /**
     * Returns the filter code, e.g. "5" for instrument, not the constant name.
     */
    public String toString() {
        return code.toString();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Typed Class<?>, so reading the options needs a cast or reflection such as getEnumConstants.
     */
    public Class<?> getTargetClass() {
        return targetClass;
    }
}
