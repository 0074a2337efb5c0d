/*
 * Handles the reply for one page of a subject's weibo list, writing into SubjectDetailsActivity's
 * shared list, page and details fields. Every path first ends the refresh indicators. onComplete
 * parses the body: page 1 replaces the list contents and stores the details, later pages append,
 * and an empty later page undoes the page step. onSuccess only ends the refresh, and onError also
 * toasts the server's message.
 */
package com.selrelor.better.activity.discover;

import com.selrelor.better.bean.discover.SubjectDetails;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import java.util.List;

/**
 * load callback
 *
 */
class SubjectDetailsCallback implements ResponseCallback{
    
    final SubjectDetailsActivity activity;
    SubjectDetailsCallback(SubjectDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleListError((String)obj);
    }

    @Override
    public void onComplete(Object obj) {
        handleWeiboList((String)obj);
    }
    
    /**
     * 微博list
     */
    public void handleWeiboList(String response) {
	
	activity.refreshLayout.onHeaderRefreshComplete();
	activity.refreshLayout.onFooterRefreshComplete();
	if (response != null) {
	    List<WeiboBean> beans = null;
	    // Page 1 keeps the parsed details on the activity and clears the old items before the new
	    // ones are added below.
	    if(activity.page == 1){
		activity.details = JsonParser.parse(response, SubjectDetails.class);
		if(activity.details != null && activity.weiboBeans != null){
		    if(!activity.weiboBeans.isEmpty()){
			activity.weiboBeans.clear();
		    }
		    beans = activity.details.weiboBeans != null ? activity.details.weiboBeans : null;
		}
	    } else{
		SubjectDetails details = JsonParser.parse(response, SubjectDetails.class);
		if(details != null && details.weiboBeans != null ){
		    // An empty later page marks the end of the list. If page 4 is empty, page goes back to
		    // 3 so the next pull asks for 4 again, and the list is left as it was.
		    if(details.weiboBeans.size()==0){
			activity.page--;
			ToastUtils.showShortToast(
				activity.activity,
				"没有更多内容了");
			return;
		    }
		    beans = details.weiboBeans;
		}
	    }
	    // Only a non-null batch touches the list and notifies the adapter; a failed parse leaves
	    // the screen unchanged.
	    if(beans != null){
		activity.weiboBeans.addAll(beans);
		activity.adapter.notifyDataSetChanged();
	    }
	}
	
    }

    public void handleListError(String response) {
	activity.refreshLayout.onHeaderRefreshComplete();
	activity.refreshLayout.onFooterRefreshComplete();
    }
    
    /*
     *  http request error 
     */
    @Override
    public void onError(ErrorServerException e) {
       activity.refreshLayout.onHeaderRefreshComplete();
       activity.refreshLayout.onFooterRefreshComplete();
       if(e != null) {
    	  ToastUtils.showShortToast(activity.activity, e.getErrorMessage());
       }
    }

}
