/*
 * Stand-in for the download library's manager (com.c.a.a.c_2; an obfuscated download manager that
 * is not served): a(Context) the single instance, a(config) sets folder and thread count,
 * a(type, id, url, result, progress) starts a real HTTP download into the folder (file named after
 * the id) and returns its task. Callbacks come on the main thread.
 */
package com.c.a.a;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class c_2 {
	private static c_2 instance;

	private final Context context;
	private a_2 config;
	private ExecutorService pool;

	private c_2(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** One manager per application. */
	public static synchronized c_2 a(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new c_2(context);
		}
		return instance;
	}

	public synchronized void a(a_2 config) {
		this.config = config;
		if (pool != null) {
			pool.shutdown();
		}
		pool = Executors.newFixedThreadPool(config.threads, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "download");
				t.setDaemon(true); // never keeps the process alive
				return t;
			}
		});
	}

	public synchronized j a(int type, String id, String url, com.c.a.a.a.b_2 resultListener,
			com.c.a.a.a.a_2 progressListener) {
		if (config == null) {
			a(new a_2.a_3(context).a());
		}
		String name = id.replaceAll("[^A-Za-z0-9._-]", "_");
		j task = new j(new DownloadRequest(url), new File(config.dir, name), resultListener,
				progressListener);
		pool.execute(task);
		return task;
	}
}
