/*
 * Handles the response to the subject lookup started by WeiboContentClickListener. onComplete
 * parses the body into a SubjectList and opens its details screen with the listener's context and
 * the subject's id and name. onSuccess and onError do nothing, so a failed lookup shows no
 * message.
 */
package com.selrelor.better.activity.adapter;

import com.selrelor.better.activity.discover.SubjectDetailsActivity;
import com.selrelor.better.bean.discover.SubjectList;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class SubjectLinkCallback implements ResponseCallback {
	final WeiboContentClickListener listener;

	SubjectLinkCallback(final WeiboContentClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		onEmpty((String) data);
	}

	@Override
	public void onComplete(Object data) {
		openSubject((String) data);
	}

	@Override
	public void onError(ErrorServerException e) {
	}

	public void openSubject(final String data) {
		if (data != null) {
			final SubjectList subject = JsonParser.fromJson(data, SubjectList.class);
			// When the parser returns null, no screen is opened.
			if (subject != null) {
				SubjectDetailsActivity.start(listener.context, subject.id,
						subject.name);
			}
		}
	}

	public void onEmpty(final String data) {
	}
}
