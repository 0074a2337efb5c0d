package com.selrelor.better.fitness.model;

/**
 * Options of the "肌群" filter (FilterType.jiqun). The first commit names the class only as
 * FilterType's target class and lists no muscle groups.
 */
public enum MuscleGroup {
}
