/*
 * Receives the friends-timeline response for one DynamicFragment request and remembers whether it
 * was a next-page pull and which weiboId it started from. onComplete parses the reply. It then
 * either replaces the timeline or stages a page in nextWeibos, and posts message 0 or 1 to the
 * fragment's handler. onError and handleFailure end both refresh indicators and show a toast.
 */
package com.selrelor.better.fragment;

import com.selrelor.better.bean.discover.FriendsTimeline;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 * 请求动态数据回调
 */
class TimelineCallback implements ResponseCallback {
    final DynamicFragment fragment;
    final boolean isRefresh;
    /**
     * Holds the weiboId the request was sent with, because loadTimeline passes that value in this
     * position.
     */
    final int requestPage;


    TimelineCallback(DynamicFragment fragment, boolean isRefresh, int requestPage) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.requestPage = requestPage;
    }


    @Override
    public void onSuccess(Object o) {
        handleFailure((String) o);
    }

    @Override
    public void onComplete(Object object) {
        handleSuccess((String) object);
    }


    @Override
    public void onError(ErrorServerException error) {
        fragment.pullToRefreshView.onHeaderRefreshComplete();
        fragment.pullToRefreshView.onFooterRefreshComplete();
        if (error != null) {
            ToastUtils.showShortToast(fragment.activity, error.getErrorMessage());
        }
    }

    public void handleFailure(String response) {
        //获取数据失败
        if (response != null) {
            // A null response leaves both refresh indicators running.
            ToastUtils.showShortToast(fragment.getActivity(), response);
            fragment.pullToRefreshView.onHeaderRefreshComplete();
            fragment.pullToRefreshView.onFooterRefreshComplete();
        }
    }

    public void handleSuccess(String response) {
        fragment.pullToRefreshView.onHeaderRefreshComplete();
        fragment.pullToRefreshView.onFooterRefreshComplete();
        // Only a full reload from onFooterRefresh (isRefresh false, weiboId 0) takes the first
        // branch. Every next-page pull goes to the else branch, including one made from an empty
        // list.
        if (response != null) {
            //重新加载第一页
            if (!isRefresh && requestPage == DynamicFragment.PAGE_FIRST) {
                //将json转换成javaBean
                fragment.timeline = JsonParser.parse(response, FriendsTimeline.class);
                //保存轮播数据
                fragment.handleBanners(fragment.timeline.bannerList);
                fragment.handler.sendEmptyMessage(0);
            } else {
                //获取更多内容
                FriendsTimeline timeline = JsonParser.parse(response, FriendsTimeline.class);
                if (timeline != null && fragment.nextWeibos != null) {
                    fragment.nextWeibos.clear();
                    fragment.nextWeibos.addAll(timeline.weiboBeans);
                    if (fragment.nextWeibos != null) {
                        if (fragment.nextWeibos.size() == 0) {
                            // fragment.requestPage is the fragment's page counter. Example: page 3
                            // comes back empty, so the counter drops to 2 and a toast says there
                            // is no more, and the next pull asks for page 3 again. An empty page 1
                            // still posts message 1, which appends nothing.
                            if (fragment.requestPage != 1) {
                                fragment.requestPage--;
                                ToastUtils.showShortToast(fragment.getActivity(), "没有更多内容了");
                            } else {
                                fragment.handler.sendEmptyMessage(1);
                            }
                        } else {
                            fragment.handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }
}
