/*
 * Declares an empty class with no fields or methods.
 */
package com.selrelor.better.activity.traindetail.views;

public class EmptyPlaceholder {
}
