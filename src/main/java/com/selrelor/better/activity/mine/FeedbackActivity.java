/*
 * Collects free-text feedback. A FeedbackTextWatcher built with this activity watches the edit
 * box, and the submit handler sends the text through ApiRequests.sendSuggestion with a
 * FeedbackCallback for the reply.
 */
package com.selrelor.better.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selrelor.better.R;
import com.selrelor.better.net.ApiRequests;

public class FeedbackActivity extends Activity {
	
	private EditText feedbackText;
	
	/**
	 * Package-private rather than private, so other classes in this package can reach the submit
	 * button through the activity.
	 */
	Button commitButton;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        commitButton = (Button) findViewById(R.id.feedback_commit_btn);
        feedbackText.addTextChangedListener(new FeedbackTextWatcher(this));
    }

	public void onBackClick(View view) {
		finish();
	}
	
	/**
	 * 发送建议
	 * @param v
	 */
	public void onSubmitClick(View v) {
		String text = feedbackText.getText().toString();
		// Empty text is dropped without any message. Text made only of spaces is not empty and is
		// still sent.
		if (!TextUtils.isEmpty(text)) {
			ApiRequests.sendSuggestion(this, text, new FeedbackCallback(this));
		}
	}

}
