/*
 * Handles the reply to a video feedback submission from CourseActivity, built with the level that
 * was sent. On completion it shows the feedback dialog and builds a map from the level. An
 * onSuccess reply and a transport error are logged under CourseActivity.TAG and shown as a toast.
 * All three paths clear the activity's calling flag.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class VideoFeedbackCallback implements ResponseCallback {

	final CourseActivity courseActivity;
	final String feedbackLevel;
	
	VideoFeedbackCallback(CourseActivity act, String level) {
		courseActivity = act;
		feedbackLevel = level;
	}
	
	@Override
	public void onSuccess(Object result) {
		onServerError((String)result);
	}

	@Override
	public void onComplete(Object result) {
		submitFeedback((String)result);
	}
	
	/**
	 * 反馈提交成功后弹出对话框
	 * <br>并按反馈难度等级统计
	 * */
	public void submitFeedback(String result){
		courseActivity.showFeedbackDialog();
		// Levels map as "100" to middle, "101" to high and "102" to low; any other level leaves
		// the map empty when it is passed on.
		Map<String, String> map=new HashMap<String, String>();
		if("100".equals(feedbackLevel)){
			map.put("video_feedback_key", "video_feedback_middle");
		}else if("102".equals(feedbackLevel)){
			map.put("video_feedback_key", "video_feedback_low");
		}else if("101".equals(feedbackLevel)){
			map.put("video_feedback_key", "video_feedback_high");
		}
		com.umeng.a.g.a(courseActivity, "video_feedback", map);
		// Cleared on every outcome, so calling does not stay set once a reply arrives.
		courseActivity.calling=false;
	}
	
	public void onServerError(String error) {
		if (error != null) {
			String errorStrFormat = "服务器异常,errorCode=" + error;
			// The error code is logged only when present; the toast shows either way.
			AppLogger.error(CourseActivity.TAG, errorStrFormat);
		}
		ToastUtils.showShortToast(courseActivity, "服务器异常，请稍后重试");
		courseActivity.calling = false;
	}

	@Override
	public void onError(ErrorServerException e) {
		if (e != null) {
			// Both the code and the message are logged along with the exception itself, while the
			// user sees a fixed network-error text.
			String errorStrFormat = "网络错误,请确认网络连接正常后重试:errorCode=" + e.getErrorCode() + ",errorMessage=" + e.getErrorMessage();
			AppLogger.error(CourseActivity.TAG, errorStrFormat, e);
		}
		ToastUtils.showShortToast(courseActivity, "网络错误,请确认网络连接正常后重试");
		courseActivity.calling = false;
	}
}
