/*
 * Turns the first #-delimited tag in a TextView's text into a clickable, non-underlined span drawn
 * in the view's link colour, which is set to red. The constructor runs the highlighting at once. A
 * temporary URLSpan marks the tag range, then that range is re-spanned with this object on a copy
 * whose other spans were all cleared.
 */
package com.selrelor.better.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 标签span 
 *
 */
public class HashTagSpan extends ClickableSpan {

	protected TextView textView;
	public Context context;
	
	public HashTagSpan(Context context,TextView textView) {
		super();
		this.context = context;
		this.textView = textView;
		highlightHashTags(textView);
	}

	/** Highlights the first hashtag, i.e. the text between the first two "#" in the given textview */
	public void highlightHashTags(TextView textView) {
	    textView.setLinkTextColor(Color.RED);

	    String text = textView.getText().toString();
	    int startIndex = text.indexOf("#");
	    // endIndex points just past the second "#": in "go #run# now" the start is 3, the second
	    // "#" is at 7, and hashText is "#run#". With no second "#", indexOf gives -1 and endIndex
	    // becomes 0.
	    int endIndex = text.indexOf("#", startIndex+1) + 1;
	    if(startIndex == -1 || endIndex-1 == -1 || endIndex - startIndex < 2){
	    	return;
	    }
	    String hashText = text.substring(startIndex, endIndex);
	    
	    // A URLSpan marks the tag's range; the text itself is not read as HTML, so its line breaks
	    // and any "<", ">" or "&" stay as they are.
	    SpannableString html = new SpannableString(text);
	    html.setSpan(new URLSpan(hashText), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    textView.setText(html);
	    // LinkMovementMethod routes taps on the text to its clickable spans.
	    textView.setMovementMethod(LinkMovementMethod.getInstance());

	    CharSequence s = textView.getText();
	    if (s instanceof Spannable) {
	        int end = s.length();
	        Spannable sp = (Spannable) textView.getText();
	        URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
	        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

	        // clearSpans removes every span copied from the text, including the URLSpan, so only
	        // this span remains on each marked range.
	        ssb.clearSpans();
	        for (URLSpan span : spans){
	            ssb.setSpan(this, sp.getSpanStart(span), sp.getSpanEnd(span),
	                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	        textView.setText(ssb);
	    }
	}

	
    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
    	// super applies the paint's link colour, red here, and an underline; the underline is then
    	// turned off.
    	super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
	
	
}
