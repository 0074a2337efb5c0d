/*
 * Stand-in for the download library's task (com.c.a.a.j; not served): one HTTP download into the
 * configured folder. b() is its request (URL in b().d()), b(true) cancels it: the transfer stops,
 * the partial file is deleted and no further callback comes.
 */
package com.c.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class j implements Runnable {
	public static final int ERROR_HTTP = 1;
	public static final int ERROR_IO = 2;

	private final DownloadRequest request;
	private final File target;
	private final com.c.a.a.a.b_2 resultListener;
	private final com.c.a.a.a.a_2 progressListener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled = false;
	private volatile boolean done = false;

	j(DownloadRequest request, File target, com.c.a.a.a.b_2 resultListener,
			com.c.a.a.a.a_2 progressListener) {
		this.request = request;
		this.target = target;
		this.resultListener = resultListener;
		this.progressListener = progressListener;
	}

	public DownloadRequest b() {
		return request;
	}

	/** Cancels the download; a transfer already running stops at its next block. */
	public void b(boolean interrupt) {
		cancelled = true;
	}

	@Override
	public void run() {
		File part = new File(target.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				fail(ERROR_HTTP, "HTTP " + status + " " + request.url);
				return;
			}
			final long total = conn.getContentLength();
			target.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			long received = 0;
			long lastReport = -1;
			try {
				byte[] buf = new byte[16384];
				int n;
				while ((n = in.read(buf)) != -1) {
					if (cancelled) {
						break;
					}
					out.write(buf, 0, n);
					received += n;
					// at most one report per percent
					if (total > 0 && (received * 100 / total != lastReport || received == total)) {
						lastReport = received * 100 / total;
						progress(received, total);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (cancelled) {
				part.delete();
				return;
			}
			if (target.exists()) {
				target.delete();
			}
			if (!part.renameTo(target)) {
				fail(ERROR_IO, "cannot write " + target);
				return;
			}
			done = true;
			main.post(new Runnable() {
				@Override
				public void run() {
					if (!cancelled && resultListener != null) {
						resultListener.a(j.this, target);
					}
				}
			});
		} catch (IOException e) {
			part.delete();
			fail(ERROR_IO, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void progress(final long received, final long total) {
		if (progressListener == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					progressListener.a(j.this, received, total);
				}
			}
		});
	}

	private void fail(final int code, final String info) {
		done = true;
		if (cancelled || resultListener == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					resultListener.a(j.this, code, info);
				}
			}
		});
	}
}
