/*
 * Stand-in for the download library's progress listener (com.c.a.a.a.a_2; not served). Called on
 * the main thread with the bytes received so far and the total (always > 0; no progress is reported
 * when the server does not tell the length).
 */
package com.c.a.a.a;

import com.c.a.a.j;

public interface a_2 {
	void a(j task, long completed, long total);
}
