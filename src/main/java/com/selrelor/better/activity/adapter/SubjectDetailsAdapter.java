/*
 * List adapter that shows weibo posts as tiles with author avatar and nickname, the first picture,
 * and comment and cheer counts. Each bind reuses the SubjectViewHolder kept in the row's tag. It
 * also attaches a SubjectItemClickListener to the row layout, which opens the post's detail
 * screen.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.ImageLoaderHelper;

import java.util.List;

public class SubjectDetailsAdapter extends BaseListAdapter<WeiboBean> {
    
    public SubjectDetailsAdapter(Context context, List<WeiboBean> weiboList) {
        super(context, weiboList);
    }
    
    public class SubjectViewHolder {
        
        public ImageView userImage;
        
        public ImageView image;
    
        public TextView title;
        
        public TextView commentCountView;
        
        public TextView cheerCountView;
        
        public LinearLayout layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	SubjectViewHolder holder;
        if (convertView == null) {
        	holder = new SubjectViewHolder();
            convertView = inflater.inflate(R.layout.subject_details_item, null);
            holder.userImage = (ImageView) convertView.findViewById(R.id.sd_user_image);
            holder.image = (ImageView) convertView.findViewById(R.id.sd_img);
            holder.title = (TextView) convertView.findViewById(R.id.sd_title);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.sd_msg_count);
            holder.cheerCountView = (TextView) convertView.findViewById(R.id.sd_thumb_count);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.sd_layout);
            convertView.setTag(holder);
        } else {
        	holder = (SubjectViewHolder) convertView.getTag();
        }
       
        WeiboBean weibo = getItem(position);
        // Without userInfo the title is cleared and the avatar is loaded from an empty URL with
        // the default image, so a recycled row does not keep a previous author.
        if(weibo.userInfo != null){
        	holder.title.setText(weibo.userInfo.getNickname());
        	ImageLoaderHelper.getInstance(context).displayImage(holder.userImage
        			, weibo.userInfo.getHeadImageUrl(),R.drawable.default_image);
        } else {
        	holder.title.setText("");
        	ImageLoaderHelper.getInstance(context).displayImage(holder.userImage, "", R.drawable.default_image);
        }
        
        // originalPicPath must be non-null. It is split on semicolons and only the first part is
        // shown, so "a;b" shows "a". An empty string splits to one empty element; the else branch
        // runs only for text made of semicolons alone, because split drops trailing empty strings.
        String[] imgs = weibo.originalPicPath.split(";"); 
        if(imgs.length > 0){
        	ImageLoaderHelper.getInstance(context).displayImage(holder.image, imgs[0],R.drawable.default_image);
        } else {
        	ImageLoaderHelper.getInstance(context).displayImage(holder.image, "", R.drawable.default_image);
        }
        
        // For int counts, concatenating with an empty string selects setText(CharSequence);
        // passing the int directly would treat it as a string resource id.
        holder.commentCountView.setText("" + weibo.commentCount);
        holder.cheerCountView.setText("" + weibo.cheerCount);
        // The listener is rebuilt on every bind, so a recycled row always opens the weibo it
        // currently shows.
        holder.layout.setOnClickListener(new SubjectItemClickListener(this, weibo));

        return convertView;
    }
    
}
