/*
 * Declares no fields or methods, so Gson fills nothing into it.
 */
package com.selrelor.better.bean.discover;

public class WeiboList {
}
