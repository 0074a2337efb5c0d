/*
 * Drives a profile page list whose first row is the user header, second row a fixed title, and
 * later rows that user's weibo posts. Position alone decides the row type, and posts are read from
 * the adapter's own copy of the FollowBean post list, shifted by two. The header shows the avatar,
 * name, time, follow and fan counts, and a follow button whose text, icon and background depend on
 * followBean.followed. The button is hidden when the profile belongs to the signed-in user. The
 * adapter is the ResponseCallback for follow and unfollow requests: it tells
 * OnFollowActionListener when one completes with a body and toasts errors.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.UserExt;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.ImageLoaderHelper;
import com.selrelor.better.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 关注列表
 */
public class FollowListAdapter extends BaseAdapter implements ResponseCallback {

    /**
     * Must be an Activity, because followUser and unfollowUser cast it.
     */
    final Context context;

    /**
     * Row type ids. getViewTypeCount returns 3 so the list recycles each kind of row only into
     * rows of the same kind.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_WEIBO = 2;

    /**
     * Number of rows ahead of the first post, the header and the title. It is used both to size
     * the list and to offset post positions.
     */
    private static final int TYPE_WEIBO_LAST = 2;

    /**
     * Holders of the row currently being bound. They are refilled on every getView rather than
     * kept per row.
     */
    private FollowHeaderHolder headerHolder;
    private WeiboHolder weiboHolder;

    private final LayoutInflater inflater;
    /**
     * Adapter-owned list of posts, so appends from addWeibos go here and not into
     * followBean.weiboList.
     */
    private List<WeiboBean> weibos = new ArrayList<WeiboBean>();

    /**
     * Profile being shown. While it is null, the list has no rows at all.
     */
    FollowBean followBean;

    /**
     * Told after a follow or unfollow request completes with a body.
     */
    private final OnFollowActionListener listener;

    public FollowListAdapter(Context context, FollowBean followBean,
            OnFollowActionListener listener) {

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.followBean = followBean;
        this.listener = listener;

        // Posts are copied only when both the bean and its list exist. Otherwise only the two
        // leading rows show.
        if (followBean != null && followBean.weiboList != null) {

            weibos.clear();
            weibos.addAll(followBean.weiboList);
        }
    }

    /**
     * Replaces the profile. The posts are replaced only when the new bean has a list; otherwise
     * the old posts stay. bean must not be null. Nothing is redrawn until notifyDataSetChanged is
     * called.
     */
    public void updateData(FollowBean bean) {

        this.followBean = bean;
        if (bean.weiboList != null) {
            weibos.clear();
            weibos.addAll(bean.weiboList);
        }
    }

    /**
     * Appends a page of posts after the existing ones. list must not be null, and the new rows
     * appear once notifyDataSetChanged is called.
     */
    public void addWeibos(List<WeiboBean> list) {

        if (weibos != null) {

            weibos.addAll(list);
        }
    }

    /**
     * Positions 0 and 1 are the header and title rows; every later position is a post.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {

            return TYPE_USER;
        }
        else if (position == 1) {

            return TYPE_TITLE;
        }
        else {

            return TYPE_WEIBO;
        }
    }

    @Override
    public int getViewTypeCount() {

        return 3;
    }

    @Override
    public int getCount() {

        if (followBean == null) {

            return 0;
        }

        // With a profile loaded, the header and title always count. No posts gives 2 rows, and 3
        // posts give 5.
        return weibos.size() == 0 ? TYPE_WEIBO_LAST : weibos.size() + TYPE_WEIBO_LAST;
    }

    @Override
    public Object getItem(int position) {

        // Header and title rows have no item. Post rows are shifted by two, so position 4 reads
        // weibos.get(2).
        if (position == TYPE_USER || position == TYPE_TITLE) {

            return null;
        }

        return weibos.get(position - TYPE_WEIBO_LAST);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        headerHolder = null;
        View view = convertView;
        int type = getItemViewType(position);

        // Fetched before the switch, but only the post branch uses it.
        Object item = getItem(position);

        switch (type) {

            case TYPE_USER:

                // Header views are looked up only when the row is first inflated. A recycled
                // header brings its holder in the tag.
                if (convertView == null) {

                    headerHolder = new FollowHeaderHolder();
                    view = inflater.inflate(R.layout.home_page, null);

                    headerHolder.photo = (ImageView) view.findViewById(R.id.home_page_img);
                    headerHolder.followButton = (LinearLayout) view
                            .findViewById(R.id.btn_home_page_follow);
                    headerHolder.followLayout = (LinearLayout) view
                            .findViewById(R.id.home_page_follow_layout);

                    headerHolder.fansLayout = (LinearLayout) view
                            .findViewById(R.id.home_page_fans_layout);

                    headerHolder.followButton = (LinearLayout) view
                            .findViewById(R.id.btn_home_page_follow);

                    headerHolder.nameView = (TextView) view.findViewById(R.id.home_name);
                    headerHolder.timeView = (TextView) view.findViewById(R.id.train_time);
                    headerHolder.followCountView = (TextView) view
                            .findViewById(R.id.home_page_follow_count);

                    headerHolder.fansCountView = (TextView) view
                            .findViewById(R.id.home_page_fans_count);

                    headerHolder.followTimeView = (TextView) view
                            .findViewById(R.id.follow_train_time);

                    headerHolder.followText = (TextView) view.findViewById(R.id.btn_follow_text);
                    headerHolder.addFollowIcon = (ImageView) view
                            .findViewById(R.id.add_follow_view);

                    // The time value uses a font read from the app's assets. This runs once per
                    // inflated header, not on every bind.
                    Typeface face = Typeface.createFromAsset(context.getAssets(),
                            "fonts/fzchaocujianti.ttf");
                    headerHolder.timeView.setTypeface(face);

                    view.setTag(headerHolder);
                }
                else {

                    headerHolder = (FollowHeaderHolder) view.getTag();
                }

                // Nothing in the header is bound until followBean and its userinfo both exist.
                if (followBean != null) {

                    UserBean userinfo = followBean.userinfo;

                    // The signed-in user is compared by id with the shown profile. If there is no
                    // signed-in user, the profile counts as someone else's and the button shows.
                    UserBean myBean = BaseConfig.getInstance().getUserBean(context);

                    if (userinfo != null) {

                        boolean isMyself = ((myBean != null) && myBean.getUserId().equals(
                                userinfo.getUserId()));

                        if (isMyself) {

                            headerHolder.followButton.setVisibility(View.GONE);
                        }
                        else {

                            headerHolder.followButton.setVisibility(View.VISIBLE);
                        }

                        // photo
                        loadImage(headerHolder.photo, userinfo.getHeadImageUrl());
                        // Tapping the avatar goes to AvatarPhotoClickListener with this profile.
                        headerHolder.photo.setOnClickListener(new AvatarPhotoClickListener(this,
                                userinfo));

                        // name
                        headerHolder.nameView.setText(userinfo.getNickname());

                        // Concatenating with "" turns getTime's value into text for the
                        // custom-font time view.
                        headerHolder.timeView.setText(userinfo.getTime() + "");

                        // Both counts fall back to 0 when the profile has no UserExt.
                        int followCount = 0, fansCount = 0;
                        UserExt userExt = userinfo.getUserExt();
                        if (userExt != null) {
                            followCount = userExt.getConcernCount();
                            fansCount = userExt.getFansCount();
                        }
                        headerHolder.followCountView.setText("" + followCount);
                        headerHolder.fansCountView.setText("" + fansCount);

                        // followed picks the button state. When set, the button shows
                        // remove-follow text, hides the add icon and uses the first background
                        // color. Otherwise it shows add-follow text, shows the icon and uses the
                        // second color.
                        if (followBean.followed) {

                            headerHolder.followText.setText(context
                                    .getString(R.string.remove_follow_text));
                            headerHolder.addFollowIcon.setVisibility(View.GONE);
                            headerHolder.followButton.setBackgroundColor(0xFFD1D1D1);
                        }
                        else {

                            headerHolder.followText
                                    .setText(context.getString(R.string.add_follow_text));
                            headerHolder.addFollowIcon.setVisibility(View.VISIBLE);
                            headerHolder.followButton.setBackgroundColor(0xFFFF3F37);
                        }

                        // The button, follow area and fans area get new listeners on each bind, so
                        // a recycled header acts on the current profile.
                        headerHolder.followButton.setOnClickListener(new FollowListFollowClickListener(
                                this, userinfo));

                        headerHolder.followLayout.setOnClickListener(new FollowersClickListener(
                                this, userinfo));

                        headerHolder.fansLayout.setOnClickListener(new FollowingClickListener(this,
                                userinfo));
                    }
                }

                break;

            case TYPE_TITLE:

                // The title row is set up only when inflated. A recycled title keeps its text and
                // hidden header view, which relies on getViewTypeCount keeping row types apart.
                if (convertView == null) {

                    view = inflater.inflate(R.layout.dynamic_weibo_header, null);
                    View headerView = view.findViewById(R.id.weibo_header_view);
                    TextView titleView = (TextView) view.findViewById(R.id.dwh);
                    titleView.setText("所有动态");
                    headerView.setVisibility(View.GONE);
                }

                break;

            case TYPE_WEIBO:

                // As with the header, child views are looked up only for a freshly inflated post
                // row.
                if (convertView == null) {

                    weiboHolder = new WeiboHolder();
                    view = inflater.inflate(R.layout.dynamic_weibo, null);

                    weiboHolder.userImg = (ImageView) view.findViewById(R.id.dwc_user_img);
                    weiboHolder.layout = (LinearLayout) view.findViewById(R.id.dw_layout);

                    weiboHolder.thumbLayout = (LinearLayout) view.findViewById(R.id.add_thumb);
                    weiboHolder.imgView = (ImageView) view.findViewById(R.id.dwc_img);
                    weiboHolder.userName = (TextView) view.findViewById(R.id.dwc_user_name);
                    weiboHolder.commitTime = (TextView) view.findViewById(R.id.dwc_commit_time);
                    weiboHolder.courseNameView = (TextView) view.findViewById(R.id.dwc_name);
                    weiboHolder.courseLabel = (TextView) view.findViewById(R.id.dwc);

                    weiboHolder.thumbCountView = (TextView) view.findViewById(R.id.dwc_thumb_count);
                    weiboHolder.msgView = (TextView) view.findViewById(R.id.dwc_msg);
                    weiboHolder.commentCountView = (TextView) view
                            .findViewById(R.id.dwc_comment_count);
                    weiboHolder.gridView = (GridView) view.findViewById(R.id.dwc_gridview);

                    weiboHolder.thumbCheck = (CheckBox) view.findViewById(R.id.dwc_thumb);

                    view.setTag(weiboHolder);
                }
                else {
                    weiboHolder = (WeiboHolder) view.getTag();
                }

                WeiboBean weiboBean = (WeiboBean) item;

                if (weiboBean != null) {

                    UserBean userBean = weiboBean.userInfo;

                    // originalPicPath lists picture URLs separated by ';' and must not be null.
                    // split drops trailing empty pieces, so "" gives one empty path, "a.jpg" gives
                    // one path and "a.jpg;b.jpg" gives two.
                    String[] paths = weiboBean.originalPicPath.split(";");

                    // One non-empty path uses the single image view, and one empty path hides both
                    // picture views. Two or more paths fill the grid.
                    if (paths.length == 1) {

                        if (TextUtils.isEmpty(paths[0])) {

                            weiboHolder.gridView.setVisibility(View.GONE);
                            weiboHolder.imgView.setVisibility(View.GONE);
                        }
                        else {

                            weiboHolder.gridView.setVisibility(View.GONE);
                            weiboHolder.imgView.setVisibility(View.VISIBLE);

                            loadImage(weiboHolder.imgView, paths[0]);
                        }
                    }
                    else {

                        weiboHolder.gridView.setVisibility(View.VISIBLE);
                        weiboHolder.imgView.setVisibility(View.GONE);

                        // gridview
                        PicGridAdapter adapter = new PicGridAdapter(context, Arrays.asList(paths));
                        // A fresh PicGridAdapter on each bind makes a recycled grid show this
                        // post's pictures.
                        weiboHolder.gridView.setAdapter(adapter);
                    }

                    if (userBean != null) {

                        loadImage(weiboHolder.userImg, weiboBean.userInfo.getHeadImageUrl());
                        weiboHolder.userName.setText(userBean.getNickname());
                    }

                    String postTime = CommonUtils.formatPostTime(context, weiboBean.posttime);
                    // A null result from formatPostTime shows as empty text.
                    weiboHolder.commitTime.setText(postTime == null ? ""
                            : postTime);

                    // A course name of "0" hides both the course name and its label. Any other
                    // value is formatted into dynamic_weibo_course_state_fomat.
                    if ("0".equals(weiboBean.courseName)) {

                        weiboHolder.courseNameView.setVisibility(View.GONE);
                        weiboHolder.courseLabel.setVisibility(View.GONE);
                    }
                    else {

                        weiboHolder.courseNameView.setVisibility(View.VISIBLE);
                        weiboHolder.courseLabel.setVisibility(View.VISIBLE);

                        weiboHolder.courseNameView.setText(String.format(
                                context.getString(R.string.dynamic_weibo_course_state_fomat),
                                weiboBean.getCourseName()));
                    }
                    // Concatenating with "" makes text of the count. An int given to setText would
                    // be taken as a resource id.
                    weiboHolder.thumbCountView.setText(weiboBean.cheerCount + "");

                    if (!TextUtils.isEmpty(weiboBean.getContentBody())) {

                        weiboHolder.msgView.setText(weiboBean.getContentBody());
                        weiboHolder.msgView.setVisibility(View.VISIBLE);
                        // TopicLinkClickListener is given the message view and this post. The
                        // instance is not stored here.
                        new TopicLinkClickListener(this, context, weiboHolder.msgView, weiboBean);
                    }
                    else {

                        weiboHolder.msgView.setVisibility(View.GONE);
                    }

                    weiboHolder.commentCountView.setText(weiboBean.commentCount + "");

                    // The check state mirrors the post's isCheer flag.
                    weiboHolder.thumbCheck.setChecked(weiboBean.isCheer);

                    // Each tap target gets a new listener bound to this row's post or author, so a
                    // recycled row acts on what it now shows.
                    weiboHolder.userImg
                            .setOnClickListener(new FollowListUserHomeClickListener(this, userBean));

                    weiboHolder.imgView
                            .setOnClickListener(new UserImageClickListener(this, paths));

                    weiboHolder.gridView
                            .setOnItemClickListener(new UserImageGridClickListener(this, weiboBean));

                    weiboHolder.layout.setOnClickListener(new FollowListWeiboDetailClickListener(this,
                            weiboBean));

                    weiboHolder.thumbLayout.setOnClickListener(new FollowListCheerClickListener(this,
                            weiboBean));
                }

                break;

            default:
                break;
        }

        return view;
    }

    /**
     * A null URL is skipped and the view keeps its current image.
     */
    public void loadImage(ImageView imageView, String url) {

        if (url != null) {

            ImageLoaderHelper.getInstance(context).displayImage(imageView, url,
                    R.drawable.default_image);
        }
    }

    public class FollowHeaderHolder {

        public ImageView photo;

        public LinearLayout followButton;

        public LinearLayout followLayout;

        public LinearLayout fansLayout;

        public TextView nameView;

        public TextView timeView;

        public TextView followCountView;

        public TextView fansCountView;

        public ImageView addFollowIcon;

        public TextView followTimeView;

        public TextView followText;
    }

    public class WeiboHolder {

        public ImageView userImg;
        public ImageView imgView;

        public TextView userName;
        public TextView courseNameView;
        public TextView courseLabel;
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
     * Sends a follow request for userId with this adapter as the callback. context is cast to
     * Activity here.
     */
    public void followUser(String userId) {

        ApiRequests.addConcern((Activity) context, userId, this);
    }

    /**
     * Cancels following userId. The response arrives at onSuccess, onComplete or onError below.
     */
    public void unfollowUser(String userId) {

        ApiRequests.cancelConcern((Activity) context, userId, this);
    }

    /**
     * Grid adapter for a post with several pictures. Each cell inflates weibo_user_imgs with the
     * outer inflater and loads one URL.
     */
    public class PicGridAdapter extends BaseListAdapter<String> {

        public PicGridAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            ImageHolder imageHolder;

            if (convertView == null) {

                imageHolder = new ImageHolder();
                view = inflater.inflate(R.layout.weibo_user_imgs, null);

                imageHolder.image = (ImageView) view.findViewById(R.id.wui_img);

                view.setTag(imageHolder);
            }
            else {
                imageHolder = (ImageHolder) view.getTag();
            }

            String url = (String) getItem(position);
            loadImage(imageHolder.image, url);

            return view;
        }

        public class ImageHolder {

            public ImageView image;
        }
    }

    /**
     * Any non-null body after a follow or unfollow makes the listener refresh. The body's content
     * is not examined.
     */
    public void onFollowComplete(String jsonString) {

        if (jsonString != null) {

            listener.onFollowChanged();
        }
    }

    /**
     * A successful body goes to onFollowSuccess, which does nothing; onComplete does the work.
     */
    @Override
    public void onSuccess(Object o) {
        onFollowSuccess((String) o);
    }

    @Override
    public void onComplete(Object o) {
        onFollowComplete((String) o);
    }

    public void onFollowSuccess(String jsonString) {
    }

    /**
     * Shows the server's message as a short toast. A null exception is ignored.
     */
    @Override
    public void onError(ErrorServerException errorServerException) {

        if (errorServerException != null) {

            ToastUtils.showShortToast(context, errorServerException.getErrorMessage());
        }
    }

    /**
     * Implemented by the screen that holds the list, and called when a follow request completes.
     */
    public interface OnFollowActionListener {

        public void onFollowChanged();
    }
}
