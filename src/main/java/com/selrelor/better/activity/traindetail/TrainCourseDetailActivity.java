/*
 * Course detail screen built on TrainDetailBaseActivity. onCreate reads the plan, course, record,
 * progress and order values from the intent and finishes when the course id or progress is
 * missing. It then queries progress and wires the members area. setPlaying fills viewModel from a
 * cached database body, or fetches the course over the network. bindViewModel writes the stat
 * tiles, the action grid, the description and the bottom button. That button loads a joined course
 * or joins it, and is enabled by comparing order with progress.
 */
package com.selrelor.better.activity.traindetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.selrelor.better.R;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.activity.traindetail.adapter.SportActionAdapter;
import com.selrelor.better.activity.traindetail.viewmodels.TrainDetailModel;
import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.HeadAvatarBean;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.ImageLoaderHelper;
import com.selrelor.better.util.ToastUtils;

import java.util.List;

/**
 * 课程详情页面
 */

public class TrainCourseDetailActivity extends TrainDetailBaseActivity {
	
	/**
	 * Holds the "course_id" extra. It keys the database lookup and the network calls and is copied
	 * into currentPlanId; the inherited courseId gets "record_id" instead.
	 */
	String courseId2 = "";
	
	private String progress = "";
	
	//用于提示标签
	private String order = "";
	
	long startTime = 0;
    long endTime = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	 Intent intent = getIntent();
    	 if(intent!=null){
    		 planId = intent.getStringExtra("plan_id");
    		 courseId2 = intent.getStringExtra("course_id");
    		 progress = intent.getStringExtra("progress");
    		 order = intent.getStringExtra("order");
    		 courseId = intent.getStringExtra("record_id");
    		 
    		 currentPlanId = courseId2;
    		 
    		 // Returning here keeps queryProgress and the listener setup from running with missing
    		 // ids.
    		 if(TextUtils.isEmpty(courseId2)||TextUtils.isEmpty(progress)){
    			 ToastUtils.showShortToast(this, "请求数据不正确");
    			 finish();
    			 return;
    		 }
    	 }else{
    		 ToastUtils.showShortToast(this, "请求数据不正确");
			 finish();
			 return;
    	 }
    	 
    	 // An empty plan id or "0" is treated as a standalone course when choosing which tag
    	 // string goes to the following call.
    	 if(TextUtils.isEmpty(planId)||"0".equals(planId)){
    		 com.umeng.a.g.b(this, "single_course_detail");
    	 }else{
    		 com.umeng.a.g.b(this, "plan_detail_course_detail");
    	 }
    	 
    	 queryProgress(CommonUtils.toLong(courseId2), new CourseProgressCallback(this));
    	 
    	 members_wraper.setOnClickListener(new CourseClickListener(this));
    	 
	}
    
    @Override
    protected void bindViewModel() {
    	super.bindViewModel();
    	
    	
    	 if (!TextUtils.isEmpty("" + viewModel.getTime())) {
             // Value is divided by 60 and rounded up: 125 gives 2.08, shown as 3.
             value_1.setText("" + (int)Math.ceil((float)viewModel.getTime()/(float)60));
             value_1.setTypeface(typeface);
         }else{
             value_1.setText("0");
         }
         value_1_unit.setText("分钟");
         value_1_unit.setVisibility(View.VISIBLE);
         des_1.setText("时长");
         
         
         // A zero count shows "0" in the default typeface; only nonzero values get the custom
         // typeface.
         if (0 != (viewModel.getNumber())) {
             value_2.setText("" + viewModel.getNumber());
             value_2.setTypeface(typeface);
         } else {
             value_2.setText("0");
         }
         value_2_unit.setText("组");
         value_2_unit.setVisibility(View.VISIBLE);
         des_2.setText("动作");
         
         if (0 != viewModel.getCalorie()) {
             value_3.setText("" + viewModel.getCalorie());
             value_3.setTypeface(typeface);
         } else {
             value_3.setText("0");
         }
         value_3_unit.setText("大卡");
         value_3_unit.setVisibility(View.VISIBLE);
         des_3.setText("消耗");
         
    	 training_desc_wraper.setVisibility(View.VISIBLE);
         
    	 tab_wraper.setVisibility(View.VISIBLE);
    	//计划描述布局
         plan_detail_view.setVisibility(View.GONE);
         members_wraper.setVisibility(View.VISIBLE);
         
         txt_plan_desc.setVisibility(View.GONE);
         
         // Progress is split across two views, e.g. "3" and "/10".
         txt_train_current_value_divided.setText("/"+viewModel.getDays());
         txt_train_current_value.setText(""+viewModel.getCurrentDay());
         
         showActions(viewModel.getActions());
         
         showCourseDesc(viewModel.getDes());
         
         members_wraper.setVisibility(View.GONE);
         //去网络请求
         showDownloadProgress();
         
         
         
         txt_sport_tian.setVisibility(View.GONE);
         txt_sport_di.setVisibility(View.GONE);
         if (hasCourse()) {
        	 txt_sport_day.setText("开始训练");
        	 // Enabled when a plan exists and order is below progress, or when there is no plan.
        	 // With a plan, order "2" and progress "3" enable it, while "3" and "3" disable it.
        	 if((CommonUtils.toInt(order)<CommonUtils.toInt(progress)&&hasPlan())||!hasPlan()){
        		 //可以进入训练
        		 bottom_wraper.setBackgroundColor(getResources().getColor(R.color.btn_bottom_red_enable));
        		 sport_day_wraper.setClickable(true);
        	 }else{
        		 bottom_wraper.setBackgroundColor(getResources().getColor(R.color.btn_bottom_red_disable));
        		 sport_day_wraper.setClickable(false);
        	 }
        	 
		} else {
			// Not joined yet: inside a plan the join button is disabled; a standalone course can
			// be joined directly.
			if (hasPlan()) {
				bottom_wraper.setBackgroundColor(getResources().getColor(R.color.btn_bottom_red_disable));
				sport_day_wraper.setClickable(false);
			}else{
				bottom_wraper.setBackgroundColor(getResources().getColor(R.color.btn_bottom_red_enable));
				sport_day_wraper.setClickable(true);
			}
			txt_sport_day.setText("参加课程");
		}
    }
    
    @OnClick(R.id.sport_day_wraper)
    public void gotoVideoClick(){
    	AppLogger.info(loaderClassName, "gotoVideo");
		if(hasCourse()){
			loadPlan(""+courseId2);
		}else{
			downloadCourse(courseId2);
		}
    }

	/**
	 * One listener serves every grid cell; the tags set in showActions give each cell its index.
	 */
	private View.OnClickListener actionClickListener = new ItemClickListener(this);

	/**
	 * Requests the member list for courseId2; MembersCallback handles the result.
	 */
	private void showDownloadProgress() {
		PlanApi.getCourseMembers(this, courseId2, new MembersCallback(this));
	}

	private void showCourseDesc(String courseDesc) {
		course_desc.setText(courseDesc);
	}
	
	/**
	 * Each avatar takes a sixth of the container width minus margins on both sides. For example,
	 * 720 px gives 120 px, and with a 6 px margin each image is 108 px square. The container must
	 * already be laid out for its width to be meaningful.
	 */
	void showAvatars(List<HeadAvatarBean> headModels) {
        avatar_wraper.removeAllViews();
        int viewWidth = avatar_wraper.getWidth() / 6;
        Log.i("cxtest", "" + avatar_wraper.getWidth());
        for (HeadAvatarBean headModel : headModels) {
            ImageView view = new ImageView(this);
            avatar_wraper.addView(view);
            int margin = DisplayUtils.dpToPx(this, 3.0F);
            view.getLayoutParams().width = viewWidth - margin * 2;
            view.getLayoutParams().height = viewWidth - margin * 2;
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(margin, margin, margin, margin);
            ImageLoaderHelper.getInstance(getApplicationContext()).displayImageWithSize(view, headModel.getHeadImageUrl(), R.drawable.default_head_icon, 1000);
        }
    }


	/**
	 * Builds rows of two equal-weight cells: 5 actions give rows at i = 0, 2 and 4. The last row
	 * pairs action 4 with a blank placeholder View tagged 5.
	 */
	private void showActions(List<ActionBean> actions) {


		SportActionAdapter adapter = new SportActionAdapter(this, actions);
		actions_grid.removeAllViews();
		
		for (int i = 0; i < actions.size(); i+=2) {
			LinearLayout rowView = new LinearLayout(this);
			actions_grid.addView(rowView);
			rowView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			rowView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			
			View view = adapter.getView(i, null, null);
			view.setTag(i);
			if(view!=null){
				rowView.addView(view);
			}
			
			View view2 = null;
			if((i+1)<actions.size()){
				view2 = adapter.getView(i+1, null, null);
			}
			// A blank View fills the second slot on an odd count, so the real cell keeps half the
			// width instead of stretching.
			if(view2 == null){
				view2 = new View(this);
			}
			view2.setTag(i+1);
			rowView.addView(view2);

			((LinearLayout.LayoutParams) view.getLayoutParams()).width = 0;
			((LinearLayout.LayoutParams) view2.getLayoutParams()).width = 0;
			((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1;
			((LinearLayout.LayoutParams) view2.getLayoutParams()).weight = 1;
			
			view.setOnClickListener(actionClickListener);
			view2.setOnClickListener(actionClickListener);

			((RelativeLayout.LayoutParams) view.findViewById(
					R.id.view_action_item_pic).getLayoutParams())
					.setMargins(0, 0, 0, 0);

			// 占位的空View没有图片控件
			if (view2.findViewById(R.id.view_action_item_pic) != null) {
				((RelativeLayout.LayoutParams) view2.findViewById(
						R.id.view_action_item_pic).getLayoutParams())
						.setMargins(0, 0, 0, 0);
			}
			
		}
		
	}

	/**
	 * Uses the cached body for courseId2 unless hasUpdate is set or the cache is missing or empty;
	 * otherwise it loads the course over the network through CourseLoadCallback.
	 */
	@Override
	public void setPlaying(boolean hasUpdate) {

		
		DBPlanResponseInfo planResponseInfo = DataBaseManager.getInstance(this).getPlanInfo(courseId2);
		
		if(planResponseInfo!=null&&!TextUtils.isEmpty(planResponseInfo.getBody())&&!hasUpdate){
			String body = planResponseInfo.getBody();
			if (body != null) {
				TrainCourse planResponse = JsonParser.fromJson(body,
						TrainCourse.class);
				if (planResponse != null) {
					viewModel = new TrainDetailModel(planResponse);
					bindViewModel();
				}
			}
		}else {
			// 从网络获取完整数据
			PlanApi.getCourseDetail(this, courseId2, new CourseLoadCallback(this));
		}

		
	}
	
	/**
	 * Joins the course through PlanApi.joinCourse; JoinCourseCallback receives the result.
	 */
	protected void downloadCourse(final String currentPlanId2){
		PlanApi.joinCourse(this, currentPlanId2, new JoinCourseCallback(this));
	}


	@Override
	protected String getCourseTag() {
		
		// Returns the raw "order" extra, which is null if the intent did not carry it.
		return order;
	}
	
}
