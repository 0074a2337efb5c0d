/*
 * Holds follow-state flags, a user profile and that user's weibo posts.
 */
package com.selrelor.better.bean;

import com.selrelor.better.bean.discover.WeiboBean;

import java.util.List;

public class FollowBean {
    public boolean followed = false;
    public boolean following = false;
    public UserBean userinfo = null;
    public List<WeiboBean> weiboList = null;
}
