/*
 * Stand-in for the download library's result listener (com.c.a.a.a.b_2; an obfuscated download
 * manager that is not served). Called on the main thread: a(task, file) when the file is complete,
 * a(task, code, info) when the download failed.
 */
package com.c.a.a.a;

import com.c.a.a.j;

import java.io.File;

public interface b_2 {
	void a(j task, File file);

	void a(j task, int code, String info);
}
