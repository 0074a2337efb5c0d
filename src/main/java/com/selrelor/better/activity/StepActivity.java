/*
 * Records one outdoor workout on a map, then shows and uploads its summary. LocationHelper reports
 * signal level to onStatusChanged and each fix to onLocationUpdated. That method draws a blue
 * segment from the previous fix, appends the point to pathPoints, adds the distance to
 * totalDistance, drops a numbered marker at each new whole kilometre, and refreshes speed and
 * calories. A Timer runs tickTask once a second until stopTimers cancels it. finishSport stops
 * location and timer, fills the summary views, redraws the full route from pathPoints and
 * kmMarkers and uploads stepBean. The share buttons then turn the map screenshot and summary
 * layouts into images.
 */
package com.selrelor.better.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.selrelor.better.R;
import com.selrelor.better.bean.UpdateStepBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.LocationHelper;
import com.selrelor.better.util.ShareHelper;
import com.selrelor.better.view.ShareDialog;
import com.selrelor.better.wiget.ConfirmDialog;
import com.selrelor.better.wiget.SlideView;
import com.umeng.a.g;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 步数计数器
 */
public class StepActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, LocationHelper.LocationCallback {

	private MapView mapView;
	private CheckBox zoomCheckBox;
	private Button continueButton;
	private Button finishButton;
	SlideView slideView;
	private RelativeLayout openLayout;
	private RelativeLayout closeLayout;
	private RelativeLayout bottomLayout;
	private RelativeLayout goOnLayout;// 继续的层
	private TextView gpsRemindText;
	TextView countdownText;
	private TextView closeKmText;
	TextView closeTimeText;
	private TextView kmValueText;
	TextView timeText;
	private TextView speedText;
	private TextView calorieText;

	private TextView finishKmText;
	private TextView finishCalorieText;
	private TextView finishTempoText;
	private TextView finishCoinText;
	private RelativeLayout finishTopLayout;
	RelativeLayout finishBottomLayout;
	LinearLayout bgLayout;// 背景层

	/**
	 * 当前GPS状态
	 */
	private int gpsLevel;
	/**
	 * 上次定位的位置
	 */
	private LatLng lastLatLng = null;
	/**
	 * 上次定位时间
	 */
	private long lastFixTime = 0;
	/**
	 * 当前定位时间
	 */
	private long currentFixTime = 0;
	/**
	 * 上次和当前之间位置的距离
	 */
	private float segmentDistance = 0f;
	/**
	 * 上一次更新标记的千米数
	 */
	private int lastKm = 0;
	/**
	 * 总距离
	 */
	private float totalDistance = 0f;
	/**
	 * 记录运动的秒数
	 */
	int elapsedSeconds = 0;
	/**
	 * 当前是否已暂停
	 */
	boolean finished = false;
	/**
	 * 当前是否可以退出页面
	 */
	private boolean canExit = false;

	// 定位
	LocationHelper locator;
	AMap aMap;
	/**
	 * 根据此做卡路里运算
	 */
	private int weight = -1;

	/**
	 * Passed as the first image to ShareHelper in shareTo.
	 */
	Bitmap shareBitmap;
	ShareDialog shareDialog;

	public static final int ACTIVITY_CONST = 30;
	/**
	 * 路线数据
	 */
	private List<LatLng> pathPoints = new ArrayList<LatLng>();
	/**
	 * Options of every kilometre marker added during the run, kept so drawTrack can add them again
	 * after the final route is drawn.
	 */
	private ArrayList<MarkerOptions> kmMarkers = new ArrayList<MarkerOptions>();

	SoundPool soundPool;
	int startSoundId;

	/**
	 * Filled by uploadStepData with rounded metres and the calorie text just before the upload
	 * request.
	 */
	UpdateStepBean stepBean = new UpdateStepBean();
	/**
	 * When true, the next accepted fix resets the segment start to itself and clears the flag; it
	 * starts false.
	 */
	boolean firstFix = false;
	TimerTask idleTask = new IdleTask(this);
	TimerTask tickTask = new TickTask(this);

	Timer timer;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step);
		initViews(savedInstanceState);
	}

	private void initViews(Bundle savedInstanceState) {
		bgLayout = (LinearLayout) findViewById(R.id.step_bg_layout);
		goOnLayout = (RelativeLayout) findViewById(R.id.step_goon_layout);
		closeLayout = (RelativeLayout) findViewById(R.id.step_layout_close);
		openLayout = (RelativeLayout) findViewById(R.id.step_layout_open);
		bottomLayout = (RelativeLayout) findViewById(R.id.step_bottom);
		continueButton = (Button) findViewById(R.id.step_continue);
		finishButton = (Button) findViewById(R.id.step_finish);
		slideView = (SlideView) findViewById(R.id.setp_pause);
		mapView = (MapView) findViewById(R.id.step_map);
		zoomCheckBox = (CheckBox) findViewById(R.id.step_zoom);

		countdownText = (TextView) findViewById(R.id.step_countdown);
		gpsRemindText = (TextView) findViewById(R.id.step_gps_remind);
		closeKmText = (TextView) findViewById(R.id.step_colse_km_value);
		closeTimeText = (TextView) findViewById(R.id.step_close_time);
		kmValueText = (TextView) findViewById(R.id.setp_km_vaule);
		timeText = (TextView) findViewById(R.id.step_time);
		speedText = (TextView) findViewById(R.id.step_speed);
		calorieText = (TextView) findViewById(R.id.step_Calories);

		finishKmText = (TextView) findViewById(R.id.step_finish_km);
		finishCalorieText = (TextView) findViewById(R.id.step_finish_kca);
		finishTempoText = (TextView) findViewById(R.id.step_finish_tempo_run);
		finishCoinText = (TextView) findViewById(R.id.step_finish_coin_count);
		finishTopLayout = (RelativeLayout) findViewById(R.id.step_finish_top);
		finishBottomLayout = (RelativeLayout) findViewById(R.id.step_finish_bottom);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/fzchaocujianti.ttf");
		countdownText.setTypeface(typeface);
		closeKmText.setTypeface(typeface);
		closeTimeText.setTypeface(typeface);
		finishKmText.setTypeface(typeface);
		finishCalorieText.setTypeface(typeface);
		finishTempoText.setTypeface(typeface);

		// MapView must receive onCreate before getMap is used; the lifecycle forwards further down
		// keep it in step with the activity.
		mapView.onCreate(savedInstanceState);

		aMap = mapView.getMap();
		aMap.setInfoWindowAdapter(this);
		aMap.getUiSettings().setZoomControlsEnabled(false);

		bgLayout.setVisibility(View.VISIBLE);

		timer = new Timer();
		// Ticks every 1000 ms after a 1000 ms delay; a cancelled Timer cannot be rescheduled, so
		// ticking ends for good once stopTimers runs.
		timer.schedule(tickTask, 1000, 1000);
		// The locator must exist before bindListeners, which calls its checkPermission.
		locator = new LocationHelper(getApplicationContext(), this, this);

		bindListeners();

		weight = CommonUtils.getNoviceWeight(getApplicationContext());

		startSoundId = initSoundPool();

		soundPool.setLoop(startSoundId, 0);

	}

	private void bindListeners() {
		continueButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		zoomCheckBox.setOnCheckedChangeListener(this);
		aMap.setOnMapLoadedListener(this);

		// Without location permission the countdown text shows the GPS-off message instead.
		if (!locator.checkPermission()) {
			countdownText.setText(getString(R.string.gps_close));
		}

		slideView.setSlideListener( new SlideListener(this) );

		bgLayout.setOnTouchListener( new TouchListener(this) );
	}

	/**
	 * Builds a pool of two music-stream voices, using the builder API on Lollipop and later and
	 * the older constructor before it, then loads the start sound; if the asset cannot be opened
	 * the returned id stays 0.
	 */
	private int initSoundPool() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder soundpoolBuilder = new SoundPool.Builder();
			soundpoolBuilder.setMaxStreams(2);
			AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
			audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);

			soundpoolBuilder.setAudioAttributes(audioAttributesBuilder.build());
			soundPool = soundpoolBuilder.build();

		} else {
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		}
		int startSoundId = 0;
		try {
			startSoundId = soundPool.load(getAssets().openFd("hikingstart.mp3"), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return startSoundId;
	}

	/**
	 * Flips the continue layer and the slide control between visible and invisible; INVISIBLE
	 * keeps their space in the layout, and isShown also reflects the visibility of ancestors.
	 */
	public void toggleControls() {
		goOnLayout.setVisibility(goOnLayout.isShown() ? View.INVISIBLE : View.VISIBLE);
		slideView.setVisibility(slideView.isShown() ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Level 1 counts as weak signal: onLocationUpdated ignores fixes and the finish button asks
	 * for confirmation. Levels 2 and 3 show normal and strong, 4 shows the GPS-off text, and any
	 * other value is stored but leaves the text unchanged.
	 */
	@Override
	public void onStatusChanged(int status) {
		gpsLevel = status;
		if (status == 1) {
			gpsRemindText.setText(getString(R.string.gps_weak));
		} else if (status == 2) {
			gpsRemindText.setText(getString(R.string.gps_narmal));
		} else if (status == 3) {
			gpsRemindText.setText(getString(R.string.gps_strong));
		}

		if (status == 4) {
			gpsRemindText.setText(getString(R.string.gps_close));
		}
	}

	/**
	 * Skips every fix while gpsLevel is 1. A fix at exactly the previous coordinates only shows
	 * speed 0.00 and records nothing. Otherwise the camera centres on the fix, keeping zoom and
	 * resetting tilt and bearing, and the fix is joined to the previous one and its distance
	 * added.
	 */
	@Override
	public void onLocationUpdated(AMapLocation aMapLocation) {
		if (gpsLevel != 1) {
			aMap.setMyLocationRotateAngle(aMap.getCameraPosition().bearing);

			currentFixTime = System.currentTimeMillis();

			LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

			if (currentLatLng.equals(lastLatLng)) {
				speedText.setText("0.00");
			} else {
				// Very first accepted fix: it becomes its own previous point and gets the start
				// marker, so the segment below has length 0 and adds nothing.
				if (lastLatLng == null || lastFixTime == 0) {
					lastLatLng = currentLatLng;
					lastFixTime = currentFixTime;
					aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.step_start_icon)).draggable(false).position(currentLatLng));
				}

				// 玩家位置移动
				aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, aMap.getCameraPosition().zoom, 0f, 0f)));
				if( firstFix ) {
					lastLatLng = currentLatLng;
					firstFix = false;
				}

				PolylineOptions polylineOptions = new PolylineOptions().add(lastLatLng, currentLatLng).width(30).color(0xFF0084FF);
				aMap.addPolyline(polylineOptions);

				pathPoints.add(currentLatLng);

				// Straight-line metres between the two fixes.
				segmentDistance = AMapUtils.calculateLineDistance(lastLatLng, currentLatLng);

				totalDistance += segmentDistance;

				// Whole kilometres, truncated: at 1999 m this is 1, and the fix that brings the
				// total to 2003 m gives 2, so one marker labelled 2 is placed. A single segment
				// crossing two boundaries still yields one marker.
				int currentKm = (int) (totalDistance / 1000);
				if (lastKm != currentKm) {
					lastKm = currentKm;
					MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon("" + currentKm))).draggable(false).position(currentLatLng);
					aMap.addMarker(markerOptions);
					kmMarkers.add(markerOptions);
				}

				// Uses the time since the previous accepted fix, so lastFixTime may only be
				// updated after this call.
				speedText.setText(formatSpeed(currentFixTime - lastFixTime, segmentDistance));
				lastFixTime = currentFixTime;
				lastLatLng = currentLatLng;

				updateCalories();
			}
		}
	}

	/**
	 * Kilometres divided by hours: 10 m in 5000 ms is 0.01 km over 0.0013889 h, shown as 7.20.
	 * Zero distance over zero time gives NaN, which is replaced with 0.00.
	 */
	public String formatSpeed(long ms, float meter) {
		double hours = ms / 1000f / 3600f;
		double kilo = meter / 1000f;
		String speed = String.format("%1$.2f", kilo / hours);
		if("NaN".equals(speed)) {
			speed = "0.00";
		}
		return speed;
	}

	/**
	 * Calories are weight times kilometres times 1.03, rounded half up: weight 60 and 2500 m give
	 * about 154.5, shown as 155. A weight of -1 shows 0.
	 */
	public void updateCalories() {
		int calorie = 0;
		if (weight != -1) {
			BigDecimal bg = new BigDecimal(weight * totalDistance / 1000f * 1.03);
			calorie = bg.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		}
		calorieText.setText(calorie + "");
	}

	/**
	 * Writes the same two-decimal kilometre text to both the expanded and the collapsed panel.
	 */
	public void updateDistanceText() {
		String km = formatDistance();
		kmValueText.setText(km);
		closeKmText.setText(km);
	}

	private String formatDistance() {
		String out = String.format("%1$.2f", totalDistance / 1000f);
		if("NaN".equals(out)) {
			out = "0.00";
		}
		return out;
	}

	@Override
	public void onClick( View v ) {
		switch( v.getId() ) {
		case R.id.step_continue:
			g.b( this, "sport_continue" );
			finished = false;
			locator.resume();
			toggleControls();
			break;
		case R.id.step_finish:
			// Runs under 10 m, or on weak signal, need confirmation through ConfirmDialog;
			// otherwise the run ends at once.
			if ( ( totalDistance < 10 ) || ( gpsLevel == 1 ) ) {
				new ConfirmDialog(this, new FinishConfirmListener(this)).show();
			} else {
				finishSport();
				g.b(this, "sport_finish");
			}
			break;
		/**
		 * 弹出层分享
		 */
		case R.id.lin_share_wx:
			// Each share target closes the dialog first, then shares the three images built in
			// shareTo.
			dismissShareDialog();
			shareTo(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.lin_share_wx_circle:
			dismissShareDialog();
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.lin_share_qq:
			dismissShareDialog();
			shareTo(SHARE_MEDIA.QQ);
			break;
		case R.id.lin_share_sina:
			dismissShareDialog();
			shareTo(SHARE_MEDIA.SINA);
			break;
		default:
			break;
		}
	}

	private void dismissShareDialog() {
		if ( shareDialog != null ) {
			shareDialog.dismiss();
		}
	}
	/**
	 * 分享
	 */
	private void shareTo(SHARE_MEDIA target) {
		// Images passed: shareBitmap, the drawing cache of the finish panel, and the share layout
		// rendered off screen at screen width.
		ShareHelper.shareImages(target, shareBitmap, finishBottomLayout.getDrawingCache(), inflateToBitmap(R.layout.activity_step_finish_share), this, null);
	}

	/**
	 * 结束运动
	 */
	final void finishSport() {
		// Order matters. Location and timer stop first so no later fix changes the totals.
		// showFinishView must fill finishCalorieText before uploadStepData reads it. canExit
		// unlocks the back key.
		finished = true;
		canExit = true;
		stopTimers();
		showFinishView();
		drawTrack();
		uploadStepData();
	}

	private void uploadStepData() {
		// Total metres rounded to a whole number.
		stepBean.miles = Math.round(totalDistance);
		stepBean.calorie = finishCalorieText.getText().toString();
		ApiRequests.addSetCounter(this, stepBean, new UploadCallback(this));
	}

	public void showFinishView() {
		finishTopLayout.setVisibility(View.VISIBLE);
		finishBottomLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		gpsRemindText.setVisibility(View.GONE);
		zoomCheckBox.setVisibility(View.GONE);
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.step_finish_title));

		findViewById(R.id.top_share).setVisibility(View.VISIBLE);
		finishKmText.setText(formatDistance());

		// With no distance, calorie and pace keep their zero defaults, which also avoids dividing
		// by zero in the pace.
		int tempCalorie = 0;
		String tempoRun = "00:00:00";
		if (totalDistance != 0f) {
			BigDecimal bg = new BigDecimal(weight * totalDistance / 1000f * 1.03);
			tempCalorie = bg.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			// Pace is seconds per kilometre: 1800 s over 5000 m passes 360 to formatDuration.
			tempoRun = CommonUtils.formatDuration((int) (elapsedSeconds / (totalDistance / 1000f)));
		}
		finishCalorieText.setText(tempCalorie + "");
		finishTempoText.setText(tempoRun);
		// Coins are a tenth of the calories by integer division: 155 gives 15.
		finishCoinText.setText(tempCalorie / 10 + "");
	}

	/**
	 * Draws the whole route in green over the blue live segments, marks its first and last points,
	 * opens the end marker's info window built by getInfoWindow, and adds the kilometre markers
	 * back. Nothing is drawn when no point was recorded.
	 */
	public void drawTrack() {
		if (pathPoints != null && pathPoints.size() > 0) {
			if (kmMarkers == null) {
				return;
			}

			PolylineOptions polylineOptions = new PolylineOptions().addAll(pathPoints).width(30).color(0xFF00FF00);
			aMap.addPolyline(polylineOptions);

			aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.step_start_icon)).draggable(false).position(pathPoints.get(0)));
			Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.step_end_icon)).draggable(false).position(pathPoints.get(pathPoints.size() - 1)));
			marker.showInfoWindow();

			aMap.addMarkers(kmMarkers, true);
		}
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		// Checked shows the collapsed panel, unchecked the expanded one.
		if (isChecked) {
			openLayout.setVisibility(View.GONE);
			closeLayout.setVisibility(View.VISIBLE);
		} else {
			closeLayout.setVisibility(View.GONE);
			openLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopTimers may already have run from finishSport; cancelling a cancelled Timer does
		// nothing more.
		stopTimers();
		if (locator != null) {
			locator.release();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		mapView.onDestroy();
	}

	public void stopTimers() {
		if( locator != null) {
			locator.stop();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// 没结束之前,不允许返回键
		if (canExit) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 返回
	 */
	public void onBackClick(View v) {
		// Closes directly, without the canExit check that onBackPressed applies.
		finish();
	}

	/**
	 * 分享
	 */
	public void onShareClick(View v) {
		// The screenshot is delivered to ScreenShotCallback rather than returned here.
		aMap.getMapScreenShot(new ScreenShotCallback(this));
	}

	public Bitmap inflateToBitmap(int layout) {
		return viewToBitmap(getLayoutInflater().inflate(layout, null));
	}

	/**
	 * Measures the view with no size limits, lays it out at screen width and its measured height,
	 * and returns its drawing cache as the bitmap.
	 */
	public Bitmap viewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, DisplayUtils.getScreenWidth(this), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * Draws the label in white at text size 20 on the kilometre background, centred at 35% of the
	 * width with its baseline 20 px from the top.
	 */
	public Bitmap createMarkerIcon(String txt) {
		Bitmap source = BitmapDescriptorFactory.fromResource(R.drawable.km_bg).getBitmap();
		Bitmap target = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight());
		Canvas canvas = new Canvas(target);
		TextPaint paint = new TextPaint();
		paint.setTextSize(20);
		paint.setColor(Color.WHITE);
		canvas.drawText(txt, target.getWidth() * 0.35f - paint.measureText(txt) / 2, 20, paint);

		return target;
	}

	@Override
	public void onMapLoaded() {
		// Zoom 20 once the map has loaded; camera moves in onLocationUpdated then keep whatever
		// zoom is current.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View layout = getLayoutInflater().inflate(R.layout.custom_marker, null);
		TextView txt = (TextView) layout.findViewById(R.id.custom_marker_text);
		txt.setText(formatDistance() + "/" + CommonUtils.formatDuration(elapsedSeconds));
		return layout;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View layout = getLayoutInflater().inflate(R.layout.custom_marker, null);
		TextView txt = (TextView) layout.findViewById(R.id.custom_marker_text);
		txt.setText(formatDistance() + "/" + CommonUtils.formatDuration(elapsedSeconds));
		return layout;
	}
}
