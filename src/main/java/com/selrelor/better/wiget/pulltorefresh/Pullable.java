package com.selrelor.better.wiget.pulltorefresh;

/**
 * A content view that tells the pull-to-refresh container when a pull may begin.
 */
public interface Pullable {

    /** True when the content shows its top, so a downward pull refreshes. */
    boolean canPullDown();

    /** True when the content shows its end, so an upward pull loads more. */
    boolean canPullUp();
}
