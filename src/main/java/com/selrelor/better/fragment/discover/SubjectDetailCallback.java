/*
 * Receives the reply to a subject lookup by weibo id, sent by a TextExpandClickListener. When the
 * reply parses into a SubjectList, it opens that subject's details screen with its id and name,
 * using the sender's context.
 */
package com.selrelor.better.fragment.discover;

import com.selrelor.better.activity.discover.SubjectDetailsActivity;
import com.selrelor.better.bean.discover.SubjectList;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class SubjectDetailCallback implements ResponseCallback<String> {

    private final TextExpandClickListener parent;

    SubjectDetailCallback(TextExpandClickListener textExpandClickListener) {
        parent = textExpandClickListener;
    }

    public void onSuccess(String errorMessage) {
        // The handler called here is empty, as is onError below, so failures and server errors
        // give the user no feedback.
        handleFailure(errorMessage);
    }

    public void handleFailure(String errorMessage) {
    }

    public void onComplete(String response) {
        handleSuccess(response);
    }

    public void handleSuccess(String response) {
        SubjectList subject;
        // A null reply, or one that does not parse, opens nothing.
        if (response != null) {
            subject = JsonParser.fromJson(response, SubjectList.class);
            if (subject != null) {
                SubjectDetailsActivity.start(parent.context, subject.id, subject.name);
            }
        }
    }

    public void onError(ErrorServerException errorServerException) {
    }
}
