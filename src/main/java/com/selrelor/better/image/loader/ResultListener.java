/*
 * Callback with two outcomes, each passed an untyped Object.
 */
package com.selrelor.better.image.loader;

public interface ResultListener {
	void onFailure(Object arg);

	void onSuccess(Object arg);
}
