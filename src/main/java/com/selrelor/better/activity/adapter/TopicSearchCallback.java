/*
 * Receives the response to the subject lookup started by a tapped course hashtag. onComplete
 * parses the body as a SubjectList and, when that yields one, opens SubjectDetailsActivity with
 * its id and name from the span's context. The success, empty and error callbacks do nothing.
 */
package com.selrelor.better.activity.adapter;

import com.selrelor.better.bean.discover.SubjectList;
import com.selrelor.better.activity.discover.SubjectDetailsActivity;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class TopicSearchCallback implements ResponseCallback {

	final CourseHashTagSpan span;

	TopicSearchCallback(CourseHashTagSpan span) {

		this.span = span;
	}

	@Override
	public void onSuccess(Object object) {

		onEmpty((String) object);
	}

	@Override
	public void onError(ErrorServerException errorServerException) {

	}

	@Override
	public void onComplete(Object object) {

		openSubject((String) object);
	}

	public void onEmpty(String jsonString) {

	}

	public void openSubject(String jsonString) {

		if (jsonString != null) {

			SubjectList subjectList = JsonParser.fromJson(jsonString, SubjectList.class);

			if (subjectList != null) {

				SubjectDetailsActivity.start(span.context, subjectList.id, subjectList.name);
			}
		}
	}
}
