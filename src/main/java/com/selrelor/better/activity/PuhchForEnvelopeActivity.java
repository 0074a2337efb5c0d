/*
 * Shows the reward screen after a training session. initData reads the plan, course, record,
 * calorie, time and order values from the launching Intent. It sends them to
 * PlanApi.getTrainResult with a PuhchEnvelopeCallback bound to this activity, then starts the
 * finish sound. updateViews fills the praise, minutes, coin and calorie views from trainResult,
 * and the envelope button passes the same result to IntentNavigator.publishBlog. The audio player
 * is created once and released in onDestroy.
 */
package com.selrelor.better.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.bean.TrainResultBean;
import com.selrelor.better.exercise.action.ActionAudioList;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.ShareConfig;
import com.selrelor.better.wiget.mediaplayer.AudioPlayer;
import com.selrelor.better.wiget.mediaplayer.DefaultMediaPlayerListener;

/**拆封
 * 
 */
public class PuhchForEnvelopeActivity extends BaseActivity{
	private static final String TAG = PuhchForEnvelopeActivity.class.getSimpleName();
	/**返回*/
	private ImageButton backButton;
	/**顶部模块*/
	private RelativeLayout envelopeLayout;
	/**表扬文字*/
	private TextView praiseText;
	/**获得的成就*/
	private TextView achieveText;
	/**时间多少分钟*/
	private TextView timeText;
	/**金币数量*/
	private TextView goldText;
	/**卡路里数量*/
	private TextView calorieText;
	/**拆封按钮*/
	private TextView envelopeButton;
	private String planId;
	/**课程id*/
	private String courseId;
	/**训练记录id*/
	private String recordId;
	/**消耗的卡路里数量*/
	private String calorie;
	/**训练时间*/
	private String trainTime;
	/**第几天数字*/
	private String order; 
	
	/**获取网络请求得到的总数据(封装成的javabean类)*/
	TrainResultBean trainResult;
	//播放音乐
	/**音频*/
	private AudioPlayer audioPlayer;
	/**接口*/
	private DefaultMediaPlayerListener audioSource;
	
	/**
	 * Message codes that go with handler, a PlayHandler built over this activity.
	 */
	private final int MSG_START = 1;
	private final int MSG_STOP = 2;
	Handler	handler = new PlayHandler(PuhchForEnvelopeActivity.this);

	@Override
	protected void initViews(Bundle savedInstanceState) {
		
		setContentView(R.layout.puhch_for_envelop_act);
		backButton=(ImageButton)findViewById(R.id.imagbtn_puhch_envelope_back);
		envelopeLayout= (RelativeLayout)findViewById(R.id.rel_puhch_envelop);
		praiseText= (TextView)findViewById(R.id.tv_puhch_evelop_praise);
		achieveText= (TextView)findViewById(R.id.tv_puhch_evelop_achieve);
		timeText= (TextView)findViewById(R.id.tv_puhch_evelop_time);
		goldText= (TextView)findViewById(R.id.tv_puhch_evelop_goldnum);
		calorieText= (TextView)findViewById(R.id.tv_puhch_envelop_calorie);
		envelopeButton= (TextView)findViewById(R.id.tv_puhch_envelop);
		// 打开分享
		ShareConfig.IS_SINA_SHARE_ENABLED = true;
		ShareConfig.IS_QQ_SHARE_ENABLED = true;
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		envelopeButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		planId=getIntent().getStringExtra("plan_id");
		courseId=getIntent().getStringExtra("course_id");
		recordId=getIntent().getStringExtra("record_id");
		calorie=getIntent().getStringExtra("calorie");
		trainTime=getIntent().getStringExtra("train_time");
		order = getIntent().getStringExtra("order");
		//请求数据数据
		requestEnvelopeData();
		//播放音乐
		playBgAudio();
	}

	//播放背景音乐
	private void playBgAudio() {
		// Both null checks mean a second call neither builds another player nor restarts playback.
		if (audioSource == null) {
			audioSource = new DefaultMediaPlayerListener();
		}
		if (audioPlayer == null) {
			this.audioPlayer = new AudioPlayer(audioSource);
			audioPlayer.setVolume(1.0f, 1.0f);
			// A failure while getting the path, preparing or starting is only logged. audioPlayer
			// stays assigned, so later calls do not retry and onDestroy still releases it.
			try {
				String sourcePath=ActionAudioList.getFinishAudio(PuhchForEnvelopeActivity.this);
				audioPlayer.setDataSource(sourcePath);
				audioPlayer.prepare();
				audioPlayer.start();
			} catch (Exception e) {
				Log.e(TAG, "playBgAudio error:" + e.getMessage(), e);
			}
		}
	}
	/**加载完网络数据更新视图*/
	final void updateViews(){
		// Until trainResult is set this method changes nothing, and envelopeLayout is made visible
		// only once a result exists.
		if(trainResult!=null){
			envelopeLayout.setVisibility(View.VISIBLE);
			String achieve="";
			// With an empty name, achieveText keeps its previous text. Otherwise the default line
			// counts sessions using getProgress.
			if(!TextUtils.isEmpty(trainResult.getName())){
				achieve="已完成了【" + trainResult.getName() + "】第" + trainResult.getProgress() + "次";	
				// For a real plan (id present and not "0") the line counts days instead. order is
				// zero-based, so order "2" shows day 3, and when order is empty the result's
				// progress is used.
				if(!TextUtils.isEmpty(planId)&&!planId.equals("0")){
					int progress = trainResult.getProgress();	
					if (!TextUtils.isEmpty(order)) {
						progress = Integer.parseInt(order)+1;
					}
					achieve="已完成了【" + trainResult.getName() + "】完成第" +progress + "天课程";
				}
				achieveText.setText(achieve);
			}
			// If the value is whole seconds, adding 30 before the integer division by 60 rounds to
			// the nearest minute: 89 gives 1 and 90 gives 2.
			timeText.setText((trainResult.getUserLogs().getTrainTime()+30)/60+"分钟");
			goldText.setText("+"+trainResult.getCoin());
			calorieText.setText(trainResult.getUserLogs().getCalorie()+"大卡");
		}		
	}

	/**请求接口获取数据*/
	private void requestEnvelopeData() {
		PlanApi.getTrainResult(this, recordId, planId, courseId,calorie,trainTime,new PuhchEnvelopeCallback(this));
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		int id=v.getId();
		if(id==R.id.imagbtn_puhch_envelope_back){
			onBackPressed();
		}else if(id==R.id.tv_puhch_envelop){
			// A tap before the result arrives does nothing. The ids and counts are passed to
			// publishBlog as strings.
			if(trainResult!=null){
				IntentNavigator.publishBlog(PuhchForEnvelopeActivity.this,trainResult.getUserLogs().getCourseId()+"",
						trainResult.getName(), trainResult.getProgress()+"", trainResult.getUserLogs().getPlanId()+"",
						trainResult.getUserLogs().getCalorie()+"");
			}

		}
	}
	@Override
	protected void onDestroy() {
		// Releasing and clearing the player stops the finish sound when the screen closes and
		// frees its media resources.
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
		super.onDestroy();
	}
}
