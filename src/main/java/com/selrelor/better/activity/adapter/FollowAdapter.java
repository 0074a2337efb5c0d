/*
 * List adapter for rows of users, each showing avatar, nickname, a formatted time and a follow or
 * unfollow button. getView binds each FollowBean and attaches FollowToggleClickListener and
 * FollowAvatarClickListener. The toggle calls follow or unfollow here, which send the request with
 * FollowCallback or UnfollowCallback. Those callbacks read mode, items and refreshListener back
 * from this adapter. The mode value chooses which flag counts as followed, and whether a
 * successful request patches the item in place (mode -1) or asks the listener to reload.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.ImageLoaderHelper;

import java.util.List;

/**
 * 关注用户列表适配器
 *
 */
public class FollowAdapter extends BaseListAdapter<FollowBean> implements ResponseCallback {
    
    /**
     * Mode 2 reads FollowBean.followed as the followed state, and every other value reads
     * following. In mode -1 the follow callbacks set the matching item's flag and redraw instead
     * of calling refreshListener.
     */
    int mode;
    
    private final String currentUserId;
    
    /**
     * Only read by onFollowSuccess, where it forces a reload even in mode -1.
     */
    public boolean needRefresh = false;

    /**
     * Ends up pointing at the holder of the row bound most recently; toggle clicks read this field
     * at click time and pass it to follow or unfollow.
     */
    FollowViewHolder currentHolder = null;
    
    final FollowRefreshListener refreshListener;
    
    public FollowAdapter(Context context, List<FollowBean> followList, 
                         FollowRefreshListener refreshListener, int mode) {
        super(context, followList);
        this.mode = mode;
        // BaseConfig must return a non-null UserBean here. The id is read once into a final field,
        // so a later change of user is not picked up by this adapter.
        UserBean bean = BaseConfig.getInstance().getUserBean(context);
        currentUserId = bean.getUserId();
        this.refreshListener = refreshListener;
    }
    
    class FollowViewHolder {
        ImageView avatar;
        ImageView addIcon;
        TextView name;
        TextView trainTime;

        TextView followText;

        LinearLayout followButton;

        private FollowViewHolder() {
        }
    }
    
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the row's tag when the view is recycled, so each view builds its
        // findViewById lookups only once.
        currentHolder = null;
        if (convertView == null) {
            currentHolder = new FollowViewHolder();
            convertView = inflater.inflate(R.layout.user_follow_item, null);
            currentHolder.avatar = (ImageView) convertView.findViewById(R.id.user_follow_img);
            currentHolder.addIcon = (ImageView) convertView.findViewById(R.id.add_follow_view);
            currentHolder.name = (TextView) convertView.findViewById(R.id.follow_name);
            currentHolder.trainTime = (TextView) convertView.findViewById(R.id.follow_train_time);
            currentHolder.followText = 
                    (TextView) convertView.findViewById(R.id.btn_follow_text);
            currentHolder.followButton = 
                    (LinearLayout) convertView.findViewById(R.id.btn_follow);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (FollowViewHolder) convertView.getTag();
        }
        
        FollowBean item = getItem(position);
        // A null item or a null userinfo returns the row untouched, so a recycled view keeps the
        // previous row's content and listeners.
        if(item == null) {
        	return convertView;
        }
        final UserBean user = item.userinfo;
        if (user == null) {
            return convertView;
        }
        
        ImageLoaderHelper.getInstance(context.getApplicationContext())
        		.displayImage(currentHolder.avatar, user.getHeadImageUrl(), 
        					  R.drawable.default_image);
        currentHolder.name.setText(user.getNickname());
        currentHolder.trainTime.setText(
                String.format(context.getString(R.string.follow_train_time_format), 
                        user.getTime())
        );

        // Example: an item with followed true and following false shows the remove text in mode 2,
        // but the add text in mode 0 or mode -1.
        boolean followed = false;
        if(mode == 2){
        	followed = item.followed;
        } else {
        	followed = item.following;
        }
        // With a null currentUserId the button's visibility, text, icon and color are left as a
        // previous row set them on this view.
        if(currentUserId != null) {
            /* 加载自己的时候需要隐藏掉关注按钮 */
            if (currentUserId.equals(user.getUserId())) {
                currentHolder.followButton.setVisibility(View.GONE);
            } else {
                currentHolder.followButton.setVisibility(View.VISIBLE);
                // Followed rows show the remove text, hide the plus icon and use one fixed
                // background color; other rows show the add text and the icon on a second color.
                if (followed) {
                    currentHolder.followText.setText(
                            context.getString(R.string.remove_follow_text));
                    currentHolder.addIcon.setVisibility(View.GONE);
                    currentHolder.followButton.setBackgroundColor(0xffd1d1d1);
                } else {
                    currentHolder.followText.setText(
                            context.getString(R.string.add_follow_text));
                    currentHolder.addIcon.setVisibility(View.VISIBLE);
                    currentHolder.followButton.setBackgroundColor(0xffff3f37);
                }
            }
        }
  
        // The listener captures the followed value computed above, so a tap acts on the state this
        // row drew. It is rebuilt on each bind, so the next tap uses the state redrawn after
        // notifyDataSetChanged.
        currentHolder.followButton.setOnClickListener(
                new FollowToggleClickListener(this, followed, item, user));
        currentHolder.avatar.setOnClickListener(new FollowAvatarClickListener(this, user));
        
        return convertView;
    }
    
    /**
     * Sends the follow request (addConcern) with the user id. context must be an Activity, or the
     * cast throws.
     */
    public void follow(FollowViewHolder holder, String userId) {
        ApiRequests.addConcern((Activity)context, userId, new FollowCallback(this, userId));
    }

    /**
     * Sends the unfollow request (cancelConcern) with the user id. context must be an Activity, or
     * the cast throws.
     */
    public void unfollow(FollowViewHolder holder, String userId) {
        ApiRequests.cancelConcern((Activity)context, userId, new UnfollowCallback(this, userId));
    }
    
    private void resetHolder(FollowViewHolder holder) {
    }
    
    /** Search mode is mode -1. */
    public void setSearchMode(boolean searchMode) {
        // Passing false leaves mode unchanged, so nothing here moves the adapter out of mode -1
        // again.
        if (searchMode) {
            mode = -1;
        }
    }

    public void setNeedRefresh(boolean value) {
        needRefresh = value;
    }

    public void onFollowSuccess(String response) {
        if (response == null) {
            return;
        }
        // Outside mode -1 every non-null response triggers a reload; in mode -1 a reload happens
        // only after setNeedRefresh(true).
        if (mode != -1 || needRefresh) {
            refreshListener.onDataChanged();
        }
    }

    /**
     * Response text from onComplete reaches onFollowSuccess. Text from onSuccess reaches
     * onFollowFailure, which does nothing, and onError is ignored.
     */
    @Override
    public void onComplete(Object result) {
        onFollowSuccess((String) result);
    }

    public void onFollowFailure(String message) {
    }

    @Override
    public void onSuccess(Object e) {
        onFollowFailure((String)e);
    }

    @Override
    public void onError(ErrorServerException exception) {
        
    }

 
	 public interface FollowRefreshListener {
	        void onDataChanged();
	    }
    
}
