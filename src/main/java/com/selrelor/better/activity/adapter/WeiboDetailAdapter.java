/*
 * Feeds a list showing one weibo and its comments: row 0 shows the weibo itself, row 1 a fixed
 * comments title, and each later row one comment. getView picks the layout by getItemViewType,
 * reuses views through holder objects stored as tags, and binds the weibo row through bindWeibo
 * and bindCheers. The click listeners built here keep a reference to the adapter and read its
 * context and weibo field, so setWeibo changes what later redraws and clicks use.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.discover.CommentBean;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微博详情的适配器
 * 
 */
public class WeiboDetailAdapter extends BaseAdapter {

	/**
	 * Row type ids; Android needs them to lie between 0 and getViewTypeCount() - 1, which these
	 * three values do.
	 */
	private final static int TYPE_WEIBO = 0;
	private final static int TYPE_HEADER = 1;
	private final static int TYPE_COMMENT = 2;

	/**
	 * Holds the highest type id rather than the number of types, so getViewTypeCount adds 1 to get
	 * 3.
	 */
	private final static int TYPE_COUNT = 2;

	/**
	 * Package-visible so the click listeners in this package can start activities with it.
	 */
	final Context context;

	/**
	 * Replaced by the constructor argument; if that is null, getCount returns 0.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();

	private final LayoutInflater inflater;

	/**
	 * Package-visible for the listeners; while it is null the list shows no rows, even with
	 * comments present.
	 */
	WeiboBean weibo = null;

	public WeiboDetailAdapter(final Context context, final WeiboBean weibo,
			final List<CommentBean> list) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.comments = list;
		this.weibo = weibo;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh for the rows to change.
	 */
	public void setWeibo(WeiboBean weibo) {
		this.weibo = weibo;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 and 1 are fixed, and every later position is a comment; e.g. position 5
		// gives TYPE_COMMENT.
		return position == 0 ? TYPE_WEIBO
				: position == 1 ? TYPE_HEADER : TYPE_COMMENT;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT + 1;
	}

	@Override
	public int getCount() {
		// No weibo or no list gives 0 rows. An empty list gives 1, just the weibo row without the
		// title, and 3 comments give 3 + 2 = 5 rows.
		int count = 0;
		if (weibo != null && comments != null) {
			count = comments.size();
			if (count == 0) {
				count = 1;
			} else {
				count += 2;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Positions 0 and 1 have no backing item, so comments start at index position - 2; e.g.
		// position 4 returns comments.get(2).
		return (position == 0 || position == 1) ? null
				: comments.get(position - 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		/** 微博详情页面 */
		if (viewType == TYPE_WEIBO) {
			WeiboHeaderHolder holder = null;
			// Views are looked up only when a row is inflated; a recycled view of the same type
			// already carries its holder as its tag, which the split by view type ensures.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.weibo_detail_item_layout, null);
				holder = new WeiboHeaderHolder();
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.wdil_user_img);
				holder.userName = (TextView) convertView
						.findViewById(R.id.wdil_user_name);
				holder.commitTime = (TextView) convertView
						.findViewById(R.id.wdil_commit_time);
				holder.courseName = (TextView) convertView
						.findViewById(R.id.wdil_name);
				holder.courseLabel = (TextView) convertView
						.findViewById(R.id.dwc);
				holder.content = (TextView) convertView
						.findViewById(R.id.wdil_msg);
				holder.picture = (ImageView) convertView
						.findViewById(R.id.wdil_img);
				holder.picGrid = (GridView) convertView
						.findViewById(R.id.wdil_gridview);

				holder.cheerCountView = (TextView) convertView
						.findViewById(R.id.wdil_thumb_count);
				holder.cheersLayout = (LinearLayout) convertView
						.findViewById(R.id.weibo_comment_more_layout);
				holder.thumbsLayout = (RelativeLayout) convertView
						.findViewById(R.id.show_thumbs);

				convertView.setTag(holder);
			} else {
				holder = (WeiboHeaderHolder) convertView.getTag();
			}
			// Binding runs on every call, for fresh and recycled views, so the row always reflects
			// the current weibo field.
			bindWeibo(holder);
		} else if (viewType == TYPE_HEADER) {
			// The title text is set only on inflate, because it is the same for every use of this
			// row.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.dynamic_weibo_header, null);
				TextView textView = (TextView) convertView
						.findViewById(R.id.dwh);
				textView.setText(context
						.getString(R.string.weibo_comment_title_text));
			}
		} else if (viewType == TYPE_COMMENT) {
			CommentHolder holder = null;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.weibo_comment_item, null);
				holder = new CommentHolder();
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.comment_user_img);
				holder.userName = (TextView) convertView
						.findViewById(R.id.comment_user_name);
				holder.commitTime = (TextView) convertView
						.findViewById(R.id.comment_commit_time);
				holder.content = (TextView) convertView
						.findViewById(R.id.comment_msg);
				convertView.setTag(holder);
			} else {
				holder = (CommentHolder) convertView.getTag();
			}
			// getItem maps the position to a comment by subtracting the two leading rows.
			CommentBean comment = (CommentBean) getItem(position);
			if (comment != null) {
				UserBean userinfo = comment.commentUserInfo;
				if (userinfo != null) {
					ImageLoaderHelper.getInstance(context.getApplicationContext()).displayImage(holder.avatar,
							userinfo.getHeadImageUrl(), R.drawable.default_image);
					holder.userName.setText(userinfo.getNickname());
				}
				holder.content.setText(comment.content);
				String pubTime = CommonUtils.formatPostTime(context.getApplicationContext(), comment.date);
				// A null formatted time is shown as empty text.
				holder.commitTime.setText(pubTime == null ? "" : pubTime);
				// The listener is replaced on every bind, so a recycled row opens the author of
				// the comment it now shows.
				holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, userinfo));
			}
		}
		return convertView;
	}

	/**
	 * Grid adapter for weibos with several images; it inflates with the outer adapter's inflater
	 * and loads each path through loadImage.
	 */
	class ImageGridAdapter extends BaseListAdapter<String> {

		public ImageGridAdapter(final Context context,
				final List<String> datas) {
			super(context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.weibo_user_imgs, null);
				holder = new ImageHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.wui_img);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			// Each item is one path taken from the split originalPicPath.
			String imgPath = (String) getItem(position);
			loadImage(holder.image, imgPath);
			return convertView;
		}

		public class ImageHolder {
			public ImageView image;
		}
	}

	/**
	 * 绑定微博信息
	 */
	private void bindWeibo(final WeiboHeaderHolder holder) {
		// Nothing is bound when weibo is null; getCount returns 0 in that case, so this row is not
		// normally requested.
		if (weibo != null) {
			final UserBean user = weibo.userInfo;
			if (user != null) {
				String imgUrl = user.getHeadImageUrl();
				ImageLoaderHelper.getInstance(context.getApplicationContext()).displayImage(holder.avatar, imgUrl,
						R.drawable.default_image);
				holder.avatar.setOnClickListener(new WeiboAvatarClickListener(this, user));
				holder.userName.setText(user.getNickname());
			}
			// A course name equal to the string "0" hides both course views; any other value shows
			// them with the formatted name.
			if ("0".equals(weibo.courseName)) {
				holder.courseName.setVisibility(View.GONE);
				holder.courseLabel.setVisibility(View.GONE);
			} else {
				holder.courseName.setVisibility(View.VISIBLE);
				holder.courseLabel.setVisibility(View.VISIBLE);
				holder.courseName.setText(String.format(context.getString(R.string.dynamic_weibo_course_state_fomat),
						weibo.getCourseName()));
			}
			String pushTime = CommonUtils.formatPostTime(context.getApplicationContext(), weibo.posttime);
			holder.commitTime.setText(pushTime == null ? "" : pushTime);

			// Paths are split on ';', and String.split drops trailing empty entries. So "a;" gives
			// one path, "a;b" gives two, an empty string gives one empty entry, and a lone ";"
			// gives none, which takes the grid branch.
			String[] imgs = weibo.originalPicPath.split(";");
			if (imgs.length == 1) {// 如果只有一张图片，直接显示大图
				// A single empty entry means the weibo has no picture, so both image views are
				// hidden.
				if (!TextUtils.isEmpty(imgs[0])) {
					holder.picGrid.setVisibility(View.GONE);
					holder.picture.setVisibility(View.VISIBLE);
					ImageLoaderHelper.getInstance(context.getApplicationContext()).displayImage(holder.picture,
							imgs[0], R.drawable.default_image);
				} else {
					holder.picture.setVisibility(View.GONE);
					holder.picGrid.setVisibility(View.GONE);
				}
			} else {// 如果有多张图片，显示图片的网格
				holder.picGrid.setVisibility(View.VISIBLE);
				holder.picture.setVisibility(View.GONE);

				// A new grid adapter is built on each bind from the split paths.
				ImageGridAdapter imgAdapter = new ImageGridAdapter(
						this.context.getApplicationContext(), Arrays.asList(imgs));
				holder.picGrid.setAdapter(imgAdapter);
			}
			// Both listeners are set whatever the image count. The single-image listener opens
			// imgs[0] at index 0, and the grid listener passes the unsplit path string and the
			// tapped position.
			holder.picture
					.setOnClickListener(new WeiboImageClickListener(this, imgs));
			holder.picGrid
					.setOnItemClickListener(new WeiboGridItemClickListener(this));

			if (!TextUtils.isEmpty(weibo.getContentBody())) {
				holder.content.setText(weibo.getContentBody());
				holder.content.setVisibility(View.VISIBLE);
				// The span is built from this adapter, the context and the content view, and its
				// click looks up the subject of adapter.weibo.
				new WeiboContentClickListener(this, this.context,
						holder.content);
			} else {
				holder.content.setVisibility(View.GONE);
			}

			// Concatenating with an empty string produces a String, because TextView.setText(int)
			// would treat the number as a resource id.
			holder.cheerCountView.setText("" + weibo.cheerCount);
			if (weibo.cheers != null) {
				bindCheers(weibo.cheers, holder);
			}
			
			holder.thumbsLayout
					.setOnClickListener(new WeiboCheerListClickListener(this));
		}
	}

	public void bindCheers(List<UserBean> cheerList, WeiboHeaderHolder holder) {
		if (cheerList != null) {
			int size = cheerList.size();
			// The avatars are cleared first because the weibo row is recycled; without this,
			// avatars from earlier binds would pile up.
			holder.cheersLayout.removeAllViews();
			CircleImageView imageView = null;
			LinearLayout.LayoutParams params = null;
			for (int i = 0; i < size; i++) {
				imageView = new CircleImageView(context.getApplicationContext());
				// Each avatar is 28 dp square with a 10 dp right margin, converted to pixels by
				// DisplayUtils.dpToPx.
				int size_avatar = DisplayUtils.dpToPx(context.getApplicationContext(), 28);
				params = new LinearLayout.LayoutParams(size_avatar, size_avatar);
				params.gravity = Gravity.CENTER_VERTICAL;
				params.setMargins(0, 0, DisplayUtils.dpToPx(context.getApplicationContext(), 10), 0);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				UserBean user = cheerList.get(i);
				// A null entry still adds an avatar view but requests no image, so the row keeps
				// one slot for each list entry.
				if (user != null) {
					ImageLoaderHelper.getInstance(context.getApplicationContext()).displayImage(imageView,
							user.getHeadImageUrl(), R.drawable.default_image);
				}
				holder.cheersLayout.addView(imageView);
			}
		}
	}

	/**
	 * Views of the weibo row, looked up once when the row is inflated and kept as the row's tag.
	 */
	public class WeiboHeaderHolder {
		public ImageView avatar;
		public TextView userName;
		public TextView commitTime;
		public TextView courseName;
		public TextView courseLabel;
		public TextView content;
		public ImageView picture;
		public GridView picGrid;
		public TextView cheerCountView;
		public LinearLayout cheersLayout;
		public RelativeLayout thumbsLayout;
	}

	/**
	 * Views of one comment row, stored as that row's tag.
	 */
	public class CommentHolder {
		public ImageView avatar;
		public TextView userName;
		public TextView commitTime;
		public TextView content;
	}
}
