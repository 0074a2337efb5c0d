/*
 * Stand-in for Umeng push's registration callback (vendor SDK, not served): PushAgent.enable calls
 * it with the device's registration id once registration is done.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
