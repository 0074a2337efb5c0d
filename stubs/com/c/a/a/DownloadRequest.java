/*
 * Part of the download-library stand-in (com.c.a.a; not served): what a task was asked to fetch,
 * as j.b() returns it. The app reads only d(), the URL.
 */
package com.c.a.a;

public class DownloadRequest {
	final String url;

	DownloadRequest(String url) {
		this.url = url;
	}

	/** The URL downloaded. */
	public String d() {
		return url;
	}
}
