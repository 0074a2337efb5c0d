/*
 * Fills list rows from TrainCourse items, keeping one ViewHolder per recycled row view. Each row
 * shows a picture, a name, an info line built from parts joined by " · ", and a participant count
 * that is hidden when it is zero. A course that belongs to a named plan shows the plan's name and
 * day progress; otherwise the row shows the course name and level tag.
 */
package com.selrelor.better.fragment.discover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.ui.BaseListAdapter;

import java.util.List;

/**
 * 训练课程列表适配器：训练表的已加入课程/计划，以及筛选页的课程结果，每行一个 TrainCourse。
 * 计划（planId 不为0）显示计划名和天数进度，单独的课程显示课程名、难度、时长和消耗。
 */
public class CourseAdapter extends BaseListAdapter<TrainCourse> {

	public CourseAdapter(Context context, List<TrainCourse> items) {
		super(context, items);
	}

	/**
	 * 替换列表内容并刷新
	 */
	public void setItems(List<TrainCourse> courses) {
		// The list is kept by reference, so later changes to it show up on the next redraw.
		this.items = courses;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.train_course_item, parent, false);
			holder = new ViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_course_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_course_info);
			holder.usersView = (TextView) convertView.findViewById(R.id.tv_course_users);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TrainCourse course = getItem(position);
		if (course == null) {
			return convertView;
		}
		loadImage(holder.picView, course.getPic());

		StringBuilder info = new StringBuilder();
		// Needs both a nonzero planId and a nonempty plan name; a plan course without a name falls
		// back to the course's own name.
		if (course.getPlanId() != 0 && !TextUtils.isEmpty(course.getPlanName())) {
			holder.nameView.setText(course.getPlanName());
			// 计划：第几天 / 共几天
			info.append("第").append(course.getDays()).append("天");
			// With days 3 and planDays 21 the line starts "第3天/共21天"; a planDays of 0 leaves only
			// "第3天".
			if (course.getPlanDays() > 0) {
				info.append("/共").append(course.getPlanDays()).append("天");
			}
		} else {
			holder.nameView.setText(course.getName());
			if (!TextUtils.isEmpty(course.getLevelTag())) {
				info.append(course.getLevelTag());
			}
		}
		// Example of the rounding: 89 seconds gives (89 + 30) / 60 = 1 minute, and 90 seconds
		// gives 2.
		if (course.getTime() > 0) {
			// Seconds rounded to the nearest minute, as in the training header.
			appendPart(info, (course.getTime() + 30L) / 60L + "分钟");
		}
		if (course.getCalorie() > 0) {
			appendPart(info, course.getCalorie() + "千卡");
		}
		holder.infoView.setText(info.toString());

		// Both branches set visibility because a recycled row may still carry the previous
		// course's state.
		if (course.getUsers() > 0) {
			holder.usersView.setVisibility(View.VISIBLE);
			holder.usersView.setText(course.getUsers() + "人参加");
		} else {
			holder.usersView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static void appendPart(StringBuilder builder, String part) {
		// The separator goes only between parts, as in "第3天/共21天 · 15分钟 · 120千卡", and never at the
		// start.
		if (builder.length() > 0) {
			builder.append(" · ");
		}
		builder.append(part);
	}

	static class ViewHolder {
		ImageView picView;
		TextView nameView;
		TextView infoView;
		TextView usersView;
	}
}
