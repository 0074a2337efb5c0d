/*
 * Shows one exercise action at a time from an array passed in the launching intent, and lets the
 * user step backward and forward through it. onCreate copies the array and start index and sizes
 * the video area. The first onResume then calls showCurrentAction, which fills the text and image
 * views. It plays a video that is already in the video directory, or shows an animated placeholder
 * and starts a download. The shared player field is replaced for each video and released on
 * destroy. VideoPlaybackListener keeps the pause and resume flags that onPause and later onResume
 * calls go through.
 */
package com.selrelor.better.activity.traindetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.viewmodels.IntentModelForActionDetail;
import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.net.DownloadManager;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.util.ImageLoaderHelper;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.wiget.mediaplayer.AudioPlayer;
import com.selrelor.better.wiget.mediaplayer.DefaultMediaPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ActionDetailActivity extends Activity {
	
	public static final String TAG = ActionDetailActivity.class.getCanonicalName();
	
	@Bind(R.id.img_action_muscle)
    ImageView img_action_muscle;
	@Bind(R.id.txt_action_name)
    TextView txt_action_name;
	@Bind(R.id.txt_action_level)
    TextView txt_action_level;
	@Bind(R.id.txt_action_desc)
    TextView txt_action_desc;
	
	// 视频区域
	@Bind(R.id.video_wraper)
    ViewGroup video_wraper;
	@Bind(R.id.video_default_img)
	ImageView video_default_img;
	@Bind(R.id.video_surface_view)
	SurfaceView mSurfaceView;
    
    /**
     * Holds the single current player; playVideo releases any previous one before creating a new
     * one, and releasePlayer nulls it.
     */
    AudioPlayer player=null;
    /**
     * Only read in playVideo; when it is still null there, that call attaches no display to the
     * player.
     */
    SurfaceHolder surfaceHolder;
    VideoPlaybackListener playbackListener;
    private AnimationDrawable defaultAnimation;
    /**
     * True only until the first showCurrentAction, so the first onResume shows the action and
     * later ones merely resume playback.
     */
    private boolean autoPlay=true;
    
    
    private IntentModelForActionDetail[] actionModels = null;
    /**
     * Index into actionModels of the shown action; the previous and next handlers keep it between
     * 0 and length-1.
     */
    private int currentIndex = 0;
    private IntentModelForActionDetail currentAction = null;
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_detail);
		com.umeng.a.g.b(this, "action_detail");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra shows a toast and finishes; an empty array finishes without a toast.
        if(intent!=null&&intent.getParcelableArrayExtra("action_model")!=null){
        	Parcelable[] parcelables = intent.getParcelableArrayExtra("action_model");
        	actionModels = new IntentModelForActionDetail[parcelables.length];
        	for ( int i = 0; i < parcelables.length ; i++) {
        		IntentModelForActionDetail model = (IntentModelForActionDetail) parcelables[i];
        		actionModels[i] = model;
			}
        	// Defaults to 0 when the intent carries no start index.
        	currentIndex = intent.getIntExtra("current_index", 0);
        	if(actionModels!=null&&actionModels.length>0){
        		mSurfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        		// Height is screen width divided by 1.78, truncated: 1080 px wide gives 606 px.
        		// The placeholder image below gets the same height so both fill the same box.
        		mSurfaceView.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(this)/1.78f);
        		mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        		mSurfaceView.getHolder().addCallback(new ActionSurfaceCallback(this));
        		video_default_img.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(this)/1.78f);
        	}else{
        		finish();
        	}
        }else{
        	ToastUtils.showShortToast(this, "动画数组为0");
        	finish();
        }
	}
	
	/**
	 * Looks up the last path segment of action.video in the local video directory. If the file is
	 * there, it is played. Otherwise the old player is released, the placeholder animation starts,
	 * and a download begins from staticBaseUrl plus action.video. A null entry changes nothing. An
	 * empty segment only logs a warning and leaves the previous video state as it was.
	 */
	private void showCurrentAction(){
		autoPlay = false;
		IntentModelForActionDetail action = actionModels[currentIndex];
		if(action!=null){
			// With an empty musclePic the image view keeps the previous action's picture.
			if(!TextUtils.isEmpty(action.musclePic)){
	        	ImageLoaderHelper.getInstance(getApplicationContext()).displayImage(img_action_muscle, action.musclePic,0);
	        }
			txt_action_name.setText(action.name);
			// An empty level tag hides the level view entirely instead of showing blank text.
			if(!TextUtils.isEmpty(action.levelTag)){
				txt_action_level.setVisibility(View.VISIBLE);
				txt_action_level.setText(action.levelTag);
			}else{
				txt_action_level.setVisibility(View.GONE);
			}
			
			txt_action_desc.setText(action.information);
			
			if(!TextUtils.isEmpty(CommonUtils.getLastPathSegment(action.video))){
				if(FileUtils.isFileInVideoDir(this, CommonUtils.getLastPathSegment(action.video))){
					showVideo(FileUtils.getVideoPath(this, CommonUtils.getLastPathSegment(action.video)));
				}else{
					releasePlayer();
					showDefaultImage();
					String url = ApiUrls.staticBaseUrl + action.video;
					DownloadManager.getInstance(this).downloadFile(url, new VideoDownloadCallback(this,url, action), null, "");
				}
			}else{
				AppLogger.warn(TAG, "视频格式不正确，无法播放");
			}
			
		}
	}
	
	@OnClick(R.id.back)
	public void onBack(){
		finish();
	}
	
	@OnClick(R.id.pre_action)
	public void onPreAction(){
		com.umeng.a.g.b(this, "action_detail_pre_action");
		// At index 2 this moves to 1; at index 0 it only shows a toast.
		if(currentIndex>=1){
			currentIndex--;
			showCurrentAction();
		}else{
			ToastUtils.showShortToast(this, "已经是第一个动作了");
		}
	}
	
	@OnClick(R.id.next_action)
	public void onNextAction(){
		com.umeng.a.g.b(this, "action_detail_next_action");
		// With 4 actions, index 3 is the last; pressing next there only shows a toast.
		if(currentIndex<actionModels.length-1){
			currentIndex++;
			showCurrentAction();
		}else{
			ToastUtils.showShortToast(this, "已经是最后一个动作了");
		}
	}
	@Override
	protected void onResume() {
		AppLogger.info(TAG, "onResume");
		super.onResume();
		// First resume after onCreate shows the action; later ones resume playback that onPause
		// stopped.
		if(autoPlay){
			showCurrentAction();
		}else if(playbackListener!=null){
			playbackListener.resumePlayback();
		}
		
	}
	
	@Override
	protected void onPause() {
		AppLogger.info(TAG, "onPause");
		super.onPause();
		// 保存video的播放状态
		if(playbackListener!=null){
			playbackListener.pausePlayback();
		}
	}
	
	final void showVideo(String videoUrl) {
    	getWindow().setFormat(PixelFormat.UNKNOWN);
    	playVideo(videoUrl);
	}
    
    /**
     * Reuses one listener across players so its pause flags survive a change of video. It then
     * calls reset, setDataSource and prepareAsync; playback starts in onPrepared. Any exception is
     * only logged, leaving the new player unprepared.
     */
    private void playVideo(String videoUrl) {
		if (playbackListener == null)
			playbackListener = new VideoPlaybackListener();
		
		if(player != null){
			player.release();
			player = null;
		}
			
		player = new AudioPlayer(playbackListener);
		player.setLooping(false);
		player.setVolume(1.0f, 1.0f);
		try {
			player.reset();
			player.setDataSource(videoUrl);
			player.prepareAsync();
			// The display is attached only if a surface holder is already known at this point.
			if (surfaceHolder != null)
				player.setDisplay(surfaceHolder);
			
		} catch (Exception ex) {
			Log.e(TAG, "playVideo error:" + ex.getMessage(), ex);
		}
	}
    
    private void showDefaultImage(){
    	video_default_img.setVisibility(View.VISIBLE);
    	// The drawable is cast once and cached; the placeholder image must hold an
    	// AnimationDrawable for this cast to succeed.
    	if(defaultAnimation==null){
    		defaultAnimation = (AnimationDrawable)video_default_img.getDrawable();
    	}
    	defaultAnimation.start();
    }
    
    private void hideDefaultImage(){
    	video_default_img.setVisibility(View.GONE);
    	if(defaultAnimation!=null){
    		defaultAnimation.stop();
    	}
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}
    
    /**
     * If release throws, player stays non-null, because the nulling comes after the release call.
     */
    public void releasePlayer(){
		if(player != null){
			try{
				player.release();
				player = null;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * pausedByActivity marks a pause requested by the activity, and resumePending marks a resume
	 * that arrived before preparation finished. onPrepared starts the player unless the activity
	 * paused and no resume came since. In both cases it hides the placeholder.
	 */
	class VideoPlaybackListener extends DefaultMediaPlayerListener {
		private boolean resumePending = false;
		private boolean pausedByActivity = false;
		
		private VideoPlaybackListener() {
		}
		
		@Override
		public void onPrepared(IMediaPlayer mp) {
			if (player != null) {
				
				AppLogger.info(TAG, "视频的onPrepared方法执行了");
				
				// Paused before preparation with no resume since: stay stopped, but still remove
				// the loading animation.
				if (pausedByActivity && !resumePending) {
					hideDefaultImage();
					return;
				}
				pausedByActivity = false;
				resumePending = false;
				player.start();
				
				hideDefaultImage();
				
			}
		}

		@Override
		public void onCompletion(IMediaPlayer mp) {
			
			AppLogger.info(TAG, "onCompletion方法执行了");
			
			// Seeking to 0 triggers onSeekComplete, which calls start, so the video replays from
			// the beginning even though setLooping(false) was set.
			if (player != null)
				player.seekTo(0L);
		}

		@Override
		public void onSeekComplete(IMediaPlayer mp) {
			if (player != null) {
				player.start();
			}
		}

		/**
		 * A playing player is paused. An unprepared one is marked so that onPrepared won't start
		 * it. A prepared but idle player is left unflagged.
		 */
		public void pausePlayback() {
			if (player != null) {
				if (player.isPlaying()) {
					pausedByActivity = true;
					player.pause();
				} else if (!player.isPrepared()) {
					pausedByActivity = true;
					resumePending = false;
				}
			}
		}

		/**
		 * After a pause before preparation, a resume sets resumePending; onPrepared then sees it
		 * and starts playback. A prepared player starts at once.
		 */
		public void resumePlayback() {
			if (player != null && pausedByActivity) {
				if (player.isPrepared()) {
					player.start();
					pausedByActivity = false;
				} else {
					resumePending = true;
				}
			}
		}

		public void resumeIfPending() {
			if (resumePending) {
				player.start();
				pausedByActivity = false;
				resumePending = false;
			}
		}

	}
	
	
}
