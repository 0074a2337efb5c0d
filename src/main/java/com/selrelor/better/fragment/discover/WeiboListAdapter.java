/*
 * Feeds one list that stacks a custom header view, the subject rows, a header row for weibos and
 * the weibo rows, in that order. Row counts and the weibo offset are cached fields that only
 * notifyDataSetChanged recomputes from the two lists, so callers must call it after changing them;
 * the cheer callbacks do so after a reply. getView recycles rows through two view holders and
 * rebinds each row's images, texts and click listeners, which open photo, user, subject and weibo
 * screens or send cheer requests. An inner grid adapter shows a weibo's several images.
 */
package com.selrelor.better.fragment.discover;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.discover.SubjectList;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeiboListAdapter extends BaseAdapter {

	/**
	 * Package-visible because the click listeners and callbacks use it to start screens and show
	 * toasts.
	 */
	final Context context;
	private final LayoutInflater inflater;

	/**
	 * The constructor replaces this list with its argument, so the adapter reads the caller's
	 * list; changes show only after notifyDataSetChanged.
	 */
	private List<SubjectList> subjects = new ArrayList<SubjectList>();
	private final List<WeiboBean> weibos;

	private final static int TYPE_CUSTOM_HEADER = 0;
	private final static int TYPE_SUBJECT = 1;
    private final static int TYPE_WEIBO_HEADER = 2;
    private final static int TYPE_WEIBO = 3;

	/**
	 * Counts the two header rows around the subjects, the custom header and the weibo header; it
	 * is not a view type, although its value equals TYPE_WEIBO_HEADER.
	 */
	private final static int TYPE_HEADER = 2;

	/**
	 * getItem returns this view for the weibo header row, but getView inflates its own layout for
	 * that row instead.
	 */
	private TextView headerTextView;

	private View customHeaderView;

	/**
	 * Stays zero until notifyDataSetChanged first runs, so getCount reports no rows before then.
	 */
	private int subjectCount;
	private int weiboCount;
	/**
	 * Position of the first weibo row, subjectCount + 2, so weibo i sits at position weiboOffset +
	 * i.
	 */
	private int weiboOffset;

	private final OnDataRefreshListener listener;

	public WeiboListAdapter(Context context, List<SubjectList> subjects,
			List<WeiboBean> weibos, OnDataRefreshListener listener) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.subjects = subjects;
		this.weibos = weibos;
		this.listener = listener;
	}

    // Row layout: custom header, subjects, weibo header, weibos
    @Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_CUSTOM_HEADER;
		}

		// Example with 3 subjects: position 0 is the custom header, 1 to 3 are subjects, 4 is the
		// weibo header and 5 onward are weibos.
		if (position <= subjectCount) {
            return TYPE_SUBJECT;
        }

        return position == (subjectCount + TYPE_HEADER - 1) ? TYPE_WEIBO_HEADER : TYPE_WEIBO;
	}

	@Override
	public int getViewTypeCount() {
		// Types run from 0 to 3, so the list keeps four recycling pools and never hands a subject
		// view to a weibo row.
		return TYPE_WEIBO + 1;
	}

	@Override
	public int getCount() {
		// With subjects but no weibos, the custom header and the subjects are reported, without
		// the weibo header. Otherwise 3 subjects and 5 weibos give 3 + 5 + 2 = 10 rows.
		if ((subjectCount + weiboCount) == 0)
			return 0;
		return (subjectCount != 0 && weiboCount == 0) ? subjectCount + 1
				: subjectCount + weiboCount + TYPE_HEADER;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 yields null, subjects are read at position - 1, the weibo header yields
		// headerTextView and weibos at position - weiboOffset; with 2 subjects, position 4 maps to
		// weibos.get(0).
		return position == 0 ? null : (position <= subjectCount ? subjects
                .get(position - 1) : (position == subjectCount
                + TYPE_HEADER - 1 ? headerTextView : weibos.get(position
                - weiboOffset)));
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with its item when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder = null;
		SubjectViewHolder subjectViewHolder = null;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_CUSTOM_HEADER:
			// The header view comes from setCustomHeaderView and must be set before the list is
			// shown; a recycled header is returned as it is.
			return convertView == null ? customHeaderView : convertView;
        case TYPE_SUBJECT:
            // A new subject row stores its views in a holder kept as the row's tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                subjectViewHolder = new SubjectViewHolder();
                convertView = inflater.inflate(R.layout.subject_item_layout, null);
                subjectViewHolder.titleView = (TextView) convertView.findViewById(R.id.subject_item_title_name);
                subjectViewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.subject_item_title);
                subjectViewHolder.pic1 = (ImageView) convertView.findViewById(R.id.subject_item_1);
                subjectViewHolder.pic2 = (ImageView) convertView.findViewById(R.id.subject_item_2);
                subjectViewHolder.pic3 = (ImageView) convertView.findViewById(R.id.subject_item_3);

                convertView.setTag(subjectViewHolder);
            } else {
                subjectViewHolder = (SubjectViewHolder) convertView.getTag();
            }
            break;
		case TYPE_WEIBO_HEADER:
			// The weibo header carries no data and is returned without binding.
			return convertView == null ? inflater.inflate(
					R.layout.dynamic_weibo_header, null) : convertView;
        case TYPE_WEIBO:
			if (convertView == null) {
				holder = new WeiboViewHolder();
				convertView = inflater.inflate(R.layout.dynamic_weibo, null);

				holder.userAvatar = (ImageView) convertView
						.findViewById(R.id.dwc_user_img);
				holder.layoutRoot = (LinearLayout) convertView
						.findViewById(R.id.dw_layout);
				holder.thumbLayout = (LinearLayout) convertView
						.findViewById(R.id.add_thumb);
				holder.singleImage = (ImageView) convertView
						.findViewById(R.id.dwc_img);
				holder.userName = (TextView) convertView
						.findViewById(R.id.dwc_user_name);
				holder.commitTime = (TextView) convertView
						.findViewById(R.id.dwc_commit_time);
				holder.courseName = (TextView) convertView
						.findViewById(R.id.dwc_name);
				holder.thumbCount = (TextView) convertView
						.findViewById(R.id.dwc_thumb_count);
				holder.content = (TextView) convertView
						.findViewById(R.id.dwc_msg);
				holder.courseTag = (TextView) convertView.findViewById(R.id.dwc);
				holder.commentCount = (TextView) convertView
						.findViewById(R.id.dwc_comment_count);
				holder.imageGrid = (GridView) convertView
						.findViewById(R.id.dwc_gridview);
				holder.thumbCheck = (CheckBox) convertView
						.findViewById(R.id.dwc_thumb);
				convertView.setTag(holder);
			} else {
				holder = (WeiboViewHolder) convertView.getTag();
			}
			break;

		}

		Object mObject = getItem(position);

        if (type == TYPE_SUBJECT && mObject instanceof SubjectList) {

            SubjectList subject = (SubjectList) mObject;
            if (subject != null) {

                subjectViewHolder.titleView.setText(subject.name);

                List<WeiboBean> pics = subject.weiboBeans;
                int size = pics.size();
                // Each of the three thumbnails shows the first URL of the matching weibo's path; a
                // slot with no weibo gets the default image and loses its listener, since a
                // recycled row may still hold the last subject's listener.
                if (size >= 1) {
                    String[] urls = pics.get(0).originalPicPath.split(";");
                    if (urls.length > 0) {
                        ImageLoaderHelper.getInstance(context).displayImage(subjectViewHolder.pic1, urls[0],
                                R.drawable.default_image);
                        // Each thumbnail's listener reads the same list at a fixed index, 0, 1 or
                        // 2, which the size check around it guarantees.
                        subjectViewHolder.pic1.setOnClickListener(new WeiboPicClickListener(this, pics));
                    }
                } else {
                    ImageLoaderHelper.getInstance(context).displayImage(subjectViewHolder.pic1, "", R.drawable.default_image);
                    subjectViewHolder.pic1.setOnClickListener(null);
                }
                if (size >= 2) {
                    String[] urls = pics.get(1).originalPicPath.split(";");
                    if (urls.length > 0) {
                        ImageLoaderHelper.getInstance(context).displayImage(subjectViewHolder.pic2, urls[0],
                                R.drawable.default_image);
                        subjectViewHolder.pic2.setOnClickListener(new SecondPicClickListener(this, pics));
                    }
                } else {
                    ImageLoaderHelper.getInstance(context).displayImage(subjectViewHolder.pic2, "", R.drawable.default_image);
                    subjectViewHolder.pic2.setOnClickListener(null);
                }
                if (size >= 3) {
                    String[] urls = pics.get(2).originalPicPath.split(";");
                    if (urls.length > 0) {
                        ImageLoaderHelper.getInstance(context).displayImage(subjectViewHolder.pic3, urls[0],
                                R.drawable.default_image);
                        subjectViewHolder.pic3.setOnClickListener(new ThirdPicClickListener(this, pics));
                    }
                } else {
                    ImageLoaderHelper.getInstance(context).displayImage(subjectViewHolder.pic3, "", R.drawable.default_image);
                    subjectViewHolder.pic3.setOnClickListener(null);
                }

                String subjectName = subject.name;
                // The listener is rebuilt on every bind, so the title area always opens the
                // subject now shown.
                subjectViewHolder.titleLayout.setOnClickListener(new SubjectClickListener(this, subject, subjectName));
            }
        } else if (type == TYPE_WEIBO && mObject instanceof WeiboBean){
            WeiboBean	item = (WeiboBean) mObject;
            if (item != null) {

                UserBean user = item.userInfo;
                // Example: "a.jpg;b.jpg" splits into 2 URLs and uses the grid; "a.jpg" gives 1 and
                // the single image; a single empty entry hides both views.
                String[] urls = item.originalPicPath.split(";");
                int imgLeg = urls.length;
                if (imgLeg == 1) {
                    if(TextUtils.isEmpty(urls[0])){
                        holder.imageGrid.setVisibility(View.GONE);
                        holder.singleImage.setVisibility(View.GONE);
                    }else{
                        holder.imageGrid.setVisibility(View.GONE);
                        holder.singleImage.setVisibility(View.VISIBLE);
                        loadImage(holder.singleImage, urls[0]);
                    }
                } else {
                    holder.imageGrid.setVisibility(View.VISIBLE);
                    holder.singleImage.setVisibility(View.GONE);
                    // Each bind builds a fresh grid adapter over a fixed-size list view of the
                    // split array.
                    ImageGridAdapter adapter = new ImageGridAdapter(
                            context, Arrays.asList(urls));
                    holder.imageGrid.setAdapter(adapter);
                }

                if (user != null) { // 用户头像和名字
                    loadImage(holder.userAvatar, item.userInfo.getHeadImageUrl());
                    holder.userName.setText(user.getNickname());
                } else {
                    // Without user info, the name is cleared, so a recycled row does not keep the
                    // last author's name.
                    loadImage(holder.userAvatar, "");
                    holder.userName.setText("");
                }

                String time = CommonUtils.formatPostTime(context,
                        item.posttime);
                // A null formatted time is shown as an empty string.
                holder.commitTime.setText(time == null ? "" : time);

                // A courseName of "0" hides both course views; any other value shows them.
                if ("0".equals(item.courseName)){
                    holder.courseName.setVisibility(View.GONE);
                    holder.courseTag.setVisibility(View.GONE);
                }else {
                    holder.courseName.setVisibility(View.VISIBLE);
                    holder.courseTag.setVisibility(View.VISIBLE);
                    holder.courseName.setText(String.format(
                            context.getString(R.string.dynamic_weibo_course_state_fomat),
                            item.courseName));
                }
                holder.courseName.setText(String.format(
                        context.getString(R.string.dynamic_weibo_course_state_fomat),
                        item.getCourseName()));

                // CheerCallback and CancelCheerCallback change cheerCount and then refresh, which
                // rebinds this text.
                holder.thumbCount.setText("" + item.cheerCount);
                if(!TextUtils.isEmpty(item.getContentBody())){
                    holder.content.setText(item.getContentBody());
                    holder.content.setVisibility(View.VISIBLE);
                    // The adapter keeps no reference to this span, so its effect rests on what the
                    // HashTagSpan constructor does with the TextView it receives.
                    new TextExpandClickListener(this, context, holder.content, item );
                }else {
                    holder.content.setVisibility(View.GONE);
                }
                holder.commentCount.setText("" + item.commentCount);
                // The checkbox follows isCheer on every bind; taps go through thumbLayout, and a
                // parsed cheer reply flips isCheer.
                holder.thumbCheck.setChecked(item.isCheer);

                // Each bind rebuilds all row listeners, so a recycled row never acts on an earlier
                // weibo; UserClickListener ignores a null user.
                holder.userAvatar.setOnClickListener(new UserClickListener(this, user));

                holder.singleImage.setOnClickListener(new PhotoClickListener(this, urls));
                // The grid listener gets the URL count, so taps beyond the images are ignored.
                holder.imageGrid
                        .setOnItemClickListener(new PhotoItemClickListener(this, imgLeg, item));
                holder.layoutRoot.setOnClickListener(new WeiboDetailClickListener(this, item));
                holder.thumbLayout.setOnClickListener(new CheerClickListener(this, item));
			}
		}
		return convertView;
	}

	/**
	 * The subject thumbnail listeners call this to open a weibo by id.
	 */
	void openWeiboDetails(int weiboId) {
		WeiboDetailsActivity.start(context, weiboId);
	}

	/**
	 * Holds the views of one weibo row, found once per inflated row and reused through the row's
	 * tag.
	 */
	public class WeiboViewHolder {
		public TextView userName, commitTime, courseName, thumbCount, content,
				commentCount, courseTag;
		public ImageView userAvatar, singleImage;
		public LinearLayout layoutRoot, thumbLayout;
		public GridView imageGrid;
		public CheckBox thumbCheck;
	}

    public class SubjectViewHolder {
        public TextView titleView;
        public ImageView pic1, pic2, pic3;
        public RelativeLayout titleLayout;


    }

	public void setCustomHeaderView(View view) {
		customHeaderView = view;
	}

	public void setHeaderTextView(TextView view) {
		headerTextView = view;
	}

	/**
	 * A null URL leaves the view untouched, so a recycled view keeps its last image; any other
	 * string goes to ImageLoaderHelper with the default image as placeholder.
	 */
	public void loadImage(ImageView imageView, final String url) {
		if (url != null) {
			ImageLoaderHelper.getInstance(context)
					.displayImage(imageView, url,
							R.drawable.default_image);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The counts must be refreshed before super notifies observers, which then call getCount
		// and getView against them; with 3 subjects and 5 weibos, weiboOffset becomes 5.
		subjectCount = subjects.size();
		weiboCount = weibos.size();
		weiboOffset = subjectCount + TYPE_HEADER;
		super.notifyDataSetChanged();
	}

	/**
	 * An inner class, so it can reuse the outer inflater and loadImage.
	 */
	public class ImageGridAdapter extends BaseListAdapter<String> {

		public ImageGridAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageGridHolder holder;
			if (convertView == null) {
				// Grid cells use the same holder-as-tag pattern as the list rows.
				convertView = inflater.inflate(R.layout.weibo_user_imgs, null);
				holder = new ImageGridHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.wui_img);
				convertView.setTag(holder);
			} else {
				holder = (ImageGridHolder) convertView.getTag();
			}
			// Each cell's item is cast to a URL string and loaded through the outer adapter.
			loadImage(holder.image, (String) getItem(position));
			return convertView;
		}

		public class ImageGridHolder {
			public ImageView image;
		}

	}

	/**
	 * The type of the listener passed to the constructor, which the adapter keeps in a final
	 * field.
	 */
	public interface OnDataRefreshListener {
		void onRefresh();
	}
}
