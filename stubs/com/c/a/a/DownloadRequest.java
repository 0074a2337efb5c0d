/*
 * Part of the download-library stand-in (com.c.a.a; not served): what a task was asked to fetch,
 * as j.b() returns it. The app reads only d(), the URL.
 */
package com.c.a.a;

public class DownloadRequest {
	public final int type;
	public final String id;
	final String url;

	DownloadRequest(int type, String id, String url) {
		this.type = type;
		this.id = id;
		this.url = url;
	}

	/** The URL downloaded. */
	public String d() {
		return url;
	}
}
