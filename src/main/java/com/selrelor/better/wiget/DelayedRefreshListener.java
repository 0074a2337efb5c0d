/*
 * A RefreshListener that stands in for real work: each refresh or load-more posts a message
 * delayed by one second, and that message's handler then tells the layout to hide its header or
 * footer.
 */
package com.selrelor.better.wiget;

public class DelayedRefreshListener implements PullToRefreshLayout.RefreshListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new HeaderDoneHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new FooterDoneHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1000);
    }

}
