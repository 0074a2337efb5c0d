/*
 * Stand-in for Umeng social's ShareAction (vendor share service, not served). share() sends the
 * collected title/text/link/image to the chosen platform: offline there is no platform server, so
 * the share is recorded in ShareAction.sent and its result goes to the listener (onResult, or
 * onError when the platform is missing or not installed) on the main thread. open() shows the share
 * board: a list of the display platforms; picking one shares to it, closing it cancels.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
	/** Shares sent, in order. */
	public static final List<ShareAction> sent = Collections.synchronizedList(new ArrayList<ShareAction>());

	private final Activity activity;
	public SHARE_MEDIA platform;
	public String title;
	public String text;
	public String targetUrl;
	public UMImage media;
	public SHARE_MEDIA[] displayList;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		this.targetUrl = url;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.media = image;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		this.displayList = platforms;
		return this;
	}

	public void share() {
		final SHARE_MEDIA target = platform;
		final Throwable error;
		if (target == null) {
			error = new IllegalStateException("no platform chosen");
		} else if (!UMShareAPI.installed.contains(target)) {
			error = new IllegalStateException(target + " app not installed");
		} else {
			error = null;
			sent.add(this);
		}
		final UMShareListener l = listener;
		if (l == null) {
			return;
		}
		UMShareAPI.get(activity).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					l.onError(target, error);
				} else {
					l.onResult(target);
				}
			}
		});
	}

	/** The share board. */
	public void open() {
		final SHARE_MEDIA[] list = displayList != null ? displayList : SHARE_MEDIA.values();
		String[] labels = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			labels[i] = list[i].getLabel();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setPlatform(list[which]);
						share();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.onCancel(platform);
						}
					}
				}).show();
	}
}
