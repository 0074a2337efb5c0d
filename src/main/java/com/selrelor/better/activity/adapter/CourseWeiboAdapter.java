/*
 * Backs the list of weibo posts on the course screen. Each row shows the author's avatar and name,
 * the post time, the course name, cheer and comment counts and optional text with hashtag
 * handling. It also shows either one picture or a grid of pictures built by the inner
 * PicGridAdapter. Row views are recycled through WeiboHolder tags. The adapter is also the
 * ResponseCallback for network requests: onComplete flips the cheer state of currentWeibo and
 * redraws, onError toasts the server message, and onSuccess goes to an empty handler. Taps on the
 * avatar, picture, grid cell, row body and cheer area go to listener objects that receive this
 * adapter.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.PuhchCourseActivity;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.ImageLoaderHelper;
import com.selrelor.better.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class CourseWeiboAdapter extends BaseAdapter implements ResponseCallback {

    /**
     * Posts shown in the list. The list may be null, in which case getCount is 0 and getItem
     * returns null.
     */
    private List<WeiboBean> weibos;

    private LayoutInflater inflater;

    /**
     * Post whose cheer state toggleCheer flips. toggleCheer does nothing while this is null.
     */
    WeiboBean currentWeibo;

    PuhchCourseActivity activity;

    public CourseWeiboAdapter(PuhchCourseActivity activity, List<WeiboBean> weibos) {

        this.activity = activity;
        this.weibos = weibos;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list is ignored, so the previous rows stay. Otherwise the given list is adopted by
     * reference and the view refreshes.
     */
    public void setWeibos(List<WeiboBean> weibos) {

        if (weibos != null) {

            this.weibos = weibos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        return weibos != null ? weibos.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // A position at or past the end yields null. For example, with 3 posts, position 3 gives
        // null.
        return weibos != null && weibos.size() > position ? weibos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WeiboHolder weiboHolder;

        // Child views are inflated and looked up only for a fresh row. Recycled rows carry their
        // WeiboHolder in the view tag.
        if (convertView == null) {

            weiboHolder = new WeiboHolder();
            convertView = inflater.inflate(R.layout.dynamic_weibo, null);

            weiboHolder.userImg = (ImageView) convertView.findViewById(R.id.dwc_user_img);
            weiboHolder.layout = (LinearLayout) convertView.findViewById(R.id.dw_layout);

            weiboHolder.thumbLayout = (LinearLayout) convertView.findViewById(R.id.add_thumb);
            weiboHolder.picView = (ImageView) convertView.findViewById(R.id.dwc_img);
            weiboHolder.userName = (TextView) convertView.findViewById(R.id.dwc_user_name);
            weiboHolder.commitTime = (TextView) convertView.findViewById(R.id.dwc_commit_time);
            weiboHolder.courseName = (TextView) convertView.findViewById(R.id.dwc_name);

            weiboHolder.thumbCountView = (TextView) convertView.findViewById(R.id.dwc_thumb_count);
            weiboHolder.msgView = (TextView) convertView.findViewById(R.id.dwc_msg);
            weiboHolder.commentCountView = (TextView) convertView
                    .findViewById(R.id.dwc_comment_count);
            weiboHolder.gridView = (GridView) convertView.findViewById(R.id.dwc_gridview);

            weiboHolder.thumbCheck = (CheckBox) convertView.findViewById(R.id.dwc_thumb);
            convertView.setTag(weiboHolder);

        } else {

            weiboHolder = (WeiboHolder) convertView.getTag();
        }

        Object item = getItem(position);
        if (item == null) {

            return null;
        }

        WeiboBean weiboBean = (WeiboBean) item;

        if (weiboBean != null) {

            UserBean userBean = weiboBean.userInfo;

            // originalPicPath holds picture URLs separated by ';' and must not be null.
            // String.split drops trailing empty pieces, so "a.jpg;" gives one path, "" gives one
            // empty path, and "a.jpg;b.jpg" gives two.
            String[] paths = weiboBean.originalPicPath.split(";");

            int pathLength = paths.length;

            // With one piece, both picture views are hidden when it is empty, otherwise the single
            // ImageView is shown. Two or more pieces use the grid instead.
            if (pathLength == 1) {

                if (TextUtils.isEmpty(paths[0])) {

                    weiboHolder.gridView.setVisibility(View.GONE);
                    weiboHolder.picView.setVisibility(View.GONE);
                } else {

                    weiboHolder.gridView.setVisibility(View.GONE);
                    weiboHolder.picView.setVisibility(View.VISIBLE);

                    loadImage(weiboHolder.picView, paths[0]);
                }
            } else {

                weiboHolder.gridView.setVisibility(View.VISIBLE);
                weiboHolder.picView.setVisibility(View.GONE);

                // gridview
                PicGridAdapter adapter = new PicGridAdapter(activity, Arrays.asList(paths));
                // A new grid adapter is built on every bind so a recycled grid shows this post's
                // pictures, not those of the post it held before.
                weiboHolder.gridView.setAdapter(adapter);
            }

            // Avatar and name are set only when userInfo exists. Without it, these two views are
            // left as they were.
            if (userBean != null) {

                loadImage(weiboHolder.userImg, weiboBean.userInfo.getHeadImageUrl());
                weiboHolder.userName.setText(userBean.getNickname());
            }

            // formatPostTime may return null, and an empty string is shown in that case.
            String postTime = CommonUtils.formatPostTime(activity, weiboBean.posttime);

            weiboHolder.commitTime.setText(postTime == null ? "" : postTime);

            weiboHolder.courseName.setText(String.format(
                    activity.getString(R.string.dynamic_weibo_course_state_fomat),
                    weiboBean.getCourseName()));

            // Concatenating with "" turns the int count into text. An int passed straight to
            // setText would be read as a string resource id.
            weiboHolder.thumbCountView.setText(weiboBean.cheerCount + "");

            if (!TextUtils.isEmpty(weiboBean.getContentBody())) {

                weiboHolder.msgView.setText(weiboBean.getContentBody());
                weiboHolder.msgView.setVisibility(View.VISIBLE);

                // CourseHashTagSpan is given msgView and this post and is not stored here. When
                // its onClick fires, it requests the subject for weiboId, and TopicSearchCallback
                // opens that subject.
                new CourseHashTagSpan(this, activity, weiboHolder.msgView, weiboBean);

            } else {

                weiboHolder.msgView.setVisibility(View.GONE);
            }

            weiboHolder.commentCountView.setText(weiboBean.commentCount + "");
            // The check state mirrors isCheer, which toggleCheer changes after a cheer request
            // completes.
            weiboHolder.thumbCheck.setChecked(weiboBean.isCheer);
            // Listeners are re-created on every bind so a recycled row acts on the post and author
            // it now shows.
            weiboHolder.userImg.setOnClickListener(new UserHomeClickListener(this, userBean));
            weiboHolder.picView.setOnClickListener(new PhotoClickListener(this, paths));
            weiboHolder.gridView.setOnItemClickListener(new PhotoItemClickListener(this, pathLength, weiboBean));
            weiboHolder.layout.setOnClickListener(new WeiboDetailClickListener(this, weiboBean));
            weiboHolder.thumbLayout.setOnClickListener(new CheerClickListener(this, weiboBean));
        }

        return convertView;
    }

    public class WeiboHolder {

        public ImageView userImg;
        public ImageView picView;
        public TextView userName;
        public TextView courseName;
        public TextView commitTime;
        public TextView thumbCountView;
        public TextView msgView;
        public TextView commentCountView;

        public GridView gridView;

        public CheckBox thumbCheck;

        public LinearLayout layout;
        public LinearLayout thumbLayout;
    }

    /**
     * Reached through onComplete; the response body is not read. It flips isCheer and moves
     * cheerCount one step to match. For example, isCheer true with count 5 becomes false with 4.
     * It then redraws so the count text and check box pick up the new values.
     */
    public void toggleCheer(String jsonString) {

        if (currentWeibo != null) {

            if (currentWeibo.isCheer) {

                currentWeibo.cheerCount--;
                currentWeibo.isCheer = !currentWeibo.isCheer;
            } else {

                currentWeibo.cheerCount++;
                currentWeibo.isCheer = !currentWeibo.isCheer;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Target of onSuccess; it does nothing.
     */
    public void onEmpty(String jsonString) {

    }

    /**
     * Shows the server's error message as a short toast. A null exception is ignored.
     */
    @Override
    public void onError(ErrorServerException errorServerException) {

        if (errorServerException != null) {

            ToastUtils
                    .showShortToast(activity, errorServerException.getErrorMessage());
        }
    }

    /**
     * A null URL is skipped and the view keeps its current image. Otherwise ImageLoaderHelper
     * displays the URL, with default_image passed along.
     */
    public void loadImage(ImageView imageView, String url) {

        if (url != null) {

            ImageLoaderHelper.getInstance(activity)
                    .displayImage(imageView, url, R.drawable.default_image);
        }
    }

    @Override
    public void onSuccess(Object o) {
        onEmpty((String) o);
    }

    /**
     * A completed response toggles the cheer state of currentWeibo.
     */
    @Override
    public void onComplete(Object o) {
        toggleCheer((String) o);
    }

    /**
     * Grid adapter for a post with several pictures. Each cell inflates weibo_user_imgs with the
     * outer inflater and loads one URL through the outer loadImage.
     */
    public class PicGridAdapter extends BaseListAdapter<String> {

        public PicGridAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ImageHolder imageHolder;

            if (convertView == null) {

                imageHolder = new ImageHolder();
                view = inflater.inflate(R.layout.weibo_user_imgs, null);
                imageHolder.image = (ImageView) view.findViewById(R.id.wui_img);
                view.setTag(imageHolder);

            } else {

                view = convertView;
                imageHolder = (ImageHolder) view.getTag();
            }

            loadImage(imageHolder.image, (String) getItem(position));

            return view;
        }

        public class ImageHolder {

            public ImageView image;
        }
    }
}
