/*
 * Binds WeiboBean posts to dynamic_weibo rows showing the author, post time, course tag, text,
 * counts and images. originalPicPath is split on ';': a single non-empty path shows one picture,
 * and several paths fill a nested grid through WeiboImageAdapter. Each bind creates new listener
 * objects that hold the current bean, so a recycled row acts on the post it now shows. Cheer taps
 * send an add or cancel request; the callbacks flip isCheer, change cheerCount by the server's
 * number and redraw. The adapter's own ResponseCallback methods only show errors as toasts.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.activity.PhotoViewsActivity;
import com.selrelor.better.activity.discover.SubjectDetailsActivity;
import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.discover.SubjectList;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.ui.BaseListAdapter;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.HashTagSpan;
import com.selrelor.better.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class WeiboListAdapter extends BaseListAdapter<WeiboBean> implements
		ResponseCallback {
	public WeiboListAdapter(Context context, List<WeiboBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		WeiboHolder holder;
		if (view == null) {
			holder = new WeiboHolder();
			view = inflater.inflate(R.layout.dynamic_weibo, null);
			holder.avatar = (ImageView) view.findViewById(R.id.dwc_user_img);
			holder.contentLayout = (LinearLayout) view
					.findViewById(R.id.dw_layout);
			holder.thumbLayout = (LinearLayout) view
					.findViewById(R.id.add_thumb);
			holder.picture = (ImageView) view.findViewById(R.id.dwc_img);
			holder.userName = (TextView) view.findViewById(R.id.dwc_user_name);
			holder.commitTime = (TextView) view
					.findViewById(R.id.dwc_commit_time);
			holder.courseFlag = (TextView) view.findViewById(R.id.dwc);
			holder.courseName = (TextView) view.findViewById(R.id.dwc_name);
			holder.cheerCount = (TextView) view.findViewById(R.id.dwc_thumb_count);
			holder.content = (TextView) view.findViewById(R.id.dwc_msg);
			holder.commentCount = (TextView) view
					.findViewById(R.id.dwc_comment_count);
			holder.imageGrid = (GridView) view.findViewById(R.id.dwc_gridview);
			holder.cheerBox = (CheckBox) view.findViewById(R.id.dwc_thumb);
			view.setTag(holder);
		} else {
			holder = (WeiboHolder) view.getTag();
		}
		WeiboBean weibo = (WeiboBean) getItem(position);
		if (weibo != null) {
			UserBean user = weibo.userInfo;
			// String.split drops trailing empty strings: "a;b" gives 2 paths and the grid, "a;"
			// gives 1 and the single picture, and "" gives [""], so both image views are hidden.
			String[] imagePaths = weibo.originalPicPath.split(";");
			int len = imagePaths.length;
			if (len == 1) {
				if (TextUtils.isEmpty(imagePaths[0])) {
					holder.imageGrid.setVisibility(View.GONE);
					holder.picture.setVisibility(View.GONE);
				} else {
					holder.imageGrid.setVisibility(View.GONE);
					holder.picture.setVisibility(View.VISIBLE);
					loadImage(holder.picture, imagePaths[0]);
				}
			} else {
				holder.imageGrid.setVisibility(View.VISIBLE);
				holder.picture.setVisibility(View.GONE);
				WeiboImageAdapter imgsAdapter = new WeiboImageAdapter(context,
						Arrays.asList(imagePaths));
				holder.imageGrid.setAdapter(imgsAdapter);
			}
			// With no user, the avatar is loaded with an empty URL and the name is cleared, so a
			// recycled row does not keep the previous author.
			if (user != null) {
				loadImage(holder.avatar, weibo.userInfo.getHeadImageUrl());
				holder.userName.setText(user.getNickname());
			} else {
				loadImage(holder.avatar, "");
				holder.userName.setText("");
			}
			String time = CommonUtils.formatPostTime(context, weibo.posttime);
			holder.commitTime.setText(time == null ? "" : time);
			// A course name of "0" is treated the same as an empty one, and both the flag and the
			// name are hidden.
			if (TextUtils.isEmpty(weibo.getCourseName())
					|| weibo.getCourseName().equals("0")) {
				holder.courseFlag.setVisibility(View.GONE);
				holder.courseName.setVisibility(View.GONE);
			} else {
				holder.courseFlag.setVisibility(View.VISIBLE);
				holder.courseName.setVisibility(View.VISIBLE);
				holder.courseName
						.setText(String
								.format(context
										.getString(R.string.dynamic_weibo_course_state_fomat),
										weibo.getCourseName()));
			}
			holder.cheerCount.setText("" + weibo.cheerCount);
			if (!TextUtils.isEmpty(weibo.getContentBody())) {
				holder.content.setText(weibo.getContentBody());
				holder.content.setVisibility(View.VISIBLE);
				// The instance is not kept; its constructor passes the TextView to the HashTagSpan
				// base.
				new CourseClickListener(context, holder.content, weibo);
			} else {
				holder.content.setVisibility(View.GONE);
			}
			holder.commentCount.setText("" + weibo.commentCount);
			holder.cheerBox.setChecked(weibo.isCheer);
			holder.avatar.setOnClickListener(new UserAvatarClickListener(user));
			// This listener always opens the first path at index 0, matching the single-picture
			// case.
			holder.picture.setOnClickListener(new ImageClickListener(
					imagePaths));
			// len is passed so the grid listener can ignore positions beyond the split path count.
			holder.imageGrid.setOnItemClickListener(new GridItemClickListener(
					len, weibo));
			holder.contentLayout.setOnClickListener(new WeiboClickListener(
					weibo));
			holder.thumbLayout.setOnClickListener(new CheerClickListener3(
					weibo));
		}
		return view;
	}

	public class WeiboHolder {
		public ImageView avatar;
		public ImageView picture;
		public TextView userName;
		public TextView commitTime;
		public TextView courseFlag;
		public TextView courseName;
		public TextView content;
		public TextView cheerCount;
		public TextView commentCount;
		public GridView imageGrid;
		public CheckBox cheerBox;
		public LinearLayout contentLayout;
		public LinearLayout thumbLayout;
	}

	public class WeiboImageAdapter extends BaseListAdapter<String> {
		public WeiboImageAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ImageHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.weibo_user_imgs, null);
				holder = new ImageHolder();
				holder.image = (ImageView) view.findViewById(R.id.wui_img);
				view.setTag(holder);
			} else {
				holder = (ImageHolder) view.getTag();
			}
			String url = (String) getItem(position);
			loadImage(holder.image, url);
			return view;
		}

		public class ImageHolder {
			public ImageView image;
		}
	}

	/**
	 * Chooses add or cancel from the current isCheer but leaves the bean unchanged; only a
	 * callback with a parsed CheerBean flips it.
	 */
	class CheerClickListener3 implements View.OnClickListener {
		private WeiboBean weibo;

		CheerClickListener3(WeiboBean weibo) {
			this.weibo = weibo;
		}

		@Override
		public void onClick(View arg0) {
			// When BaseConfig reports isActivity, tapping an already-cheered post returns before
			// any request or redraw.
			if (weibo.isCheer) {// 已赞，取消
				if (BaseConfig.getInstance().isActivity()) {
					return;
				}
				// The cast requires the adapter to be built with an Activity context, or a
				// ClassCastException is thrown.
				ApiRequests.cancelCheer((Activity) context, weibo.weiboId,
						new CancelCheerCallback(this));
			} else {
				ApiRequests.addCheer((Activity) context, weibo.weiboId,
						new CheerCallback3(this));
			}
			// This redraw happens before any response, so rebinding sets cheerBox back to the
			// unchanged isCheer until a callback flips it.
			notifyDataSetChanged();
		}
	}

	/**
	 * Handles the cancel response; the Object overloads cast to String, so any other response type
	 * throws ClassCastException.
	 */
	class CancelCheerCallback implements ResponseCallback {
		private CheerClickListener3 clickListener;

		public CancelCheerCallback(CheerClickListener3 clickListener) {
			this.clickListener = clickListener;
		}

		public void onComplete(String response) {
			if (response != null) {
				CheerBean cheerBean = JsonParser.parse(response,
						CheerBean.class);
				if (cheerBean != null) {
					clickListener.weibo.isCheer = !clickListener.weibo.isCheer;
					// Subtracts the server-reported number; for example, a count of 5 with number
					// 1 becomes 4.
					clickListener.weibo.cheerCount -= cheerBean.number;
					notifyDataSetChanged();
				}
			}
		}

		public void onSuccess(String response) {
		}

		@Override
		public void onError(ErrorServerException error) {
			if (error != null) {
				ToastUtils
						.showShortToast(context, error.getErrorMessage());
			}
		}

		@Override
		public void onComplete(Object response) {
			onComplete((String)response);
		}

		@Override
		public void onSuccess(Object response) {
			onSuccess((String)response);
		}

	}

	/**
	 * Handles the add response the same way as the cancel callback, but adds number to the count.
	 */
	class CheerCallback3 implements ResponseCallback {
		private CheerClickListener3 clickListener;

		public CheerCallback3(CheerClickListener3 clickListener) {
			this.clickListener = clickListener;
		}

		public void onComplete(String response) {
			if (response != null) {
				CheerBean cheerBean = JsonParser.parse(response,
						CheerBean.class);
				if (cheerBean != null) {
					clickListener.weibo.isCheer = !clickListener.weibo.isCheer;
					// Adds the server-reported number; for example, a count of 5 with number 1
					// becomes 6.
					clickListener.weibo.cheerCount += cheerBean.number;
					notifyDataSetChanged();
				}
			}
		}

		public void onSuccess(String response) {
			// Only a response containing this exact code shows the toast; other success responses
			// are ignored.
			if (response != null && response.contains("400136")) {
				ToastUtils.showShortToast(context, "已经点过赞了哦");
			}
		}

		@Override
		public void onError(ErrorServerException error) {
			if (error != null) {
				ToastUtils.showShortToast(context, error.getErrorMessage());
			}
		}

		@Override
		public void onComplete(Object response) {
			onComplete((String)response);
		}

		@Override
		public void onSuccess(Object response) {
			onSuccess((String)response);
		}

	}

	class WeiboClickListener implements View.OnClickListener {
        private WeiboBean weibo;
        
        public WeiboClickListener(WeiboBean weiboBean) {
	        this.weibo = weiboBean;
        }
		@Override
        public void onClick(View arg0) {
			WeiboDetailsActivity.start(context, weibo.weiboId);
        }
	}
	
	/**
	 * Opens the viewer with the whole unsplit originalPicPath and the tapped index, leaving the
	 * viewer to split it.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {
		private int length;
		private WeiboBean weibo;

		public GridItemClickListener(int length, WeiboBean weibo) {
			this.length = length;
			this.weibo = weibo;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Taps on positions at or past the path count do nothing.
			if (length > position) {
				PhotoViewsActivity.start(context, weibo.originalPicPath,
						position);
			}
		}
	}

	class ImageClickListener implements View.OnClickListener {
		private String[] imagePaths;

		public ImageClickListener(String[] imagePaths) {
			this.imagePaths = imagePaths;
		}

		@Override
		public void onClick(View v) {
			PhotoViewsActivity.start(context, imagePaths[0], 0);
		}
	}
	
	/**
	 * Avatar taps do nothing for a post without user info.
	 */
	class UserAvatarClickListener implements View.OnClickListener {

		private UserBean user;
		public UserAvatarClickListener(UserBean user) {
			this.user = user;
		}

		@Override
		public void onClick(View arg0) {
			if (user != null) {
				HomePageActivity.start(context, user.getUserId());
			}
		}
	}

	/**
	 * On a tap, runs the HashTagSpan click handling first and then asks for the subject linked to
	 * this post.
	 */
	class CourseClickListener extends HashTagSpan {
		private WeiboBean weibo;

		CourseClickListener(Context context, TextView view, WeiboBean weibo) {
			super(context, view);
			this.weibo = weibo;
		}

		@Override
		public void onClick(View arg0) {
			super.onClick(arg0);
			ApiRequests.getSubByWeiboId((Activity)context,weibo.weiboId, new CourseCallback(this));
		}
	}

	/**
	 * A parsed SubjectList opens SubjectDetailsActivity using the context held by the span. A null
	 * response or a failed parse does nothing.
	 */
	class CourseCallback implements ResponseCallback {
		private CourseClickListener clickListener;

		CourseCallback(CourseClickListener clickListener) {
			this.clickListener = clickListener;
		}

		public void onComplete(String response) {
			if (response != null) {
				SubjectList list = JsonParser.parse(response, SubjectList.class);
				if (list != null) {
					SubjectDetailsActivity.start(clickListener.context, list.id, list.name);
				}
			}
		}

		/**
		 * Success and error responses are ignored, so a failed subject lookup does nothing
		 * visible.
		 */
		public void onSuccess(String response) {
		}

		@Override
		public void onError(ErrorServerException error) {
		}

		@Override
		public void onComplete(Object response) {
			onComplete((String)response);
		}

		@Override
		public void onSuccess(Object response) {
			onSuccess((String)response);
		}
	}

	/**
	 * The adapter's own String callbacks are empty, and the Object overloads forward to them by
	 * cast.
	 */
	public void onComplete(String response) {
	}

	public void onSuccess(String response) {
	}

	@Override
	public void onComplete(Object response) {
		onComplete((String) response);
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((String) response);
	}
	
	@Override
	public void onError(ErrorServerException error) {
		// A null error is ignored; otherwise the server message is shown as a short toast.
		if (error != null) {
			ToastUtils.showShortToast(context, error.getErrorMessage());
		}
	}
}
