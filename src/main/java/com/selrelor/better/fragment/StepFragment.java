/*
 * Drives the step screen: a daily step ring, a distance figure from the server, a location map and
 * a GPS-strength label. initViews builds the map and GpsManager and then starts and binds
 * StepService. loadData creates the preference-backed StepStore, and refreshStepView shows today's
 * count from it. StepCallback and StepServiceConnection feed live counts back through
 * package-private fields. Pausing stops GPS and the map location client, and destruction also
 * unbinds and stops the service.
 */
package com.selrelor.better.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.selrelor.better.R;
import com.selrelor.better.activity.StepActivity;
import com.selrelor.better.activity.StepHistoryActivity;
import com.selrelor.better.ui.BaseFragment;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.DialogUtils;
import com.selrelor.better.util.GpsManager;
import com.selrelor.better.util.StepStore;
import com.selrelor.better.service.StepService;
import com.selrelor.better.wiget.CircleBar;

/**
 * Acts as the map's LocationSource. It receives AMap location fixes and GpsManager strength
 * updates, and forwards them to the map and the GPS label.
 */
public class StepFragment extends BaseFragment implements AMapLocationListener, LocationSource, GpsManager.GpsListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Package-private because StepCallback writes live step values to it.
     */
    CircleBar mCircleBar;
    /**
     * Written by DistanceResponseCallback with the formatted kilometre value.
     */
    TextView mKmText;
    private TextView mGpsRemindText;
    private Button mStartButton;
    private RelativeLayout mHistoryLayout;
    private MapView mMapView;

    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    /**
     * Set in activate and cleared in deactivate. onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener mLocationChangedListener;
    private AMapLocationClientOption mLocationOption;

    /**
     * Created with the field initializers so it exists before bindStepService runs. The same
     * instance is later passed to unbindService.
     */
    private ServiceConnection mServiceConnection = new StepServiceConnection(this);
    /**
     * Set by StepServiceConnection when binding completes and cleared on disconnect.
     * stopStepService checks it.
     */
    StepService mStepService;
    StepService.StepCountListener mStepCallback = new StepCallback(this);
    GpsManager mGpsManager;

    private SharedPreferences mPreferences;
    /**
     * Null until loadData runs. refreshStepView and StepCallback both check it.
     */
    StepStore mStepRecord;

    public static StepFragment newInstance(String param1, String param2) {
        StepFragment fragment = new StepFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StepFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mCircleBar = (CircleBar) view.findViewById(R.id.circle);
        mMapView = (MapView) view.findViewById(R.id.map);
        // The MapView needs the saved state before getMap is called, which is why mAMap is read
        // only after this call.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mAMap = mMapView.getMap();

        mHistoryLayout = (RelativeLayout) view.findViewById(R.id.step_histroy_rl);
        mKmText = (TextView) view.findViewById(R.id.step_km_vaule);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),"fonts/fzchaocujianti.ttf");
        mKmText.setTypeface(typeface);
        mGpsRemindText  = (TextView) view.findViewById(R.id.gps_remind);
        mStartButton = (Button) view.findViewById(R.id.start_movement_btn);

        // The GpsManager reports strength back through onGpsStateChanged, which fills
        // mGpsRemindText.
        mGpsManager = new GpsManager(activity, this);
        // The order matters: the map and GpsManager are set up before the service is started and
        // bound, so step callbacks can reach initialized views.
        setupMap();
        startStepService();
        bindStepService();
    }

    /**
     * Returns silently until loadData has created mStepRecord.
     */
    public void refreshStepView() {
        if (mGpsManager == null || mGpsRemindText == null
                || mCircleBar == null || mStepRecord == null) return;

        // When GPS is off, the label is set to the closed text at once, because GpsManager will
        // not report any strength.
        if (mGpsManager.isGpsEnabled()) {
            mGpsManager.startLocating();
        } else {
            mGpsRemindText.setText(getString(R.string.gps_close));
        }
        // Re-applies the location source and layer, because onPause calls deactivate, which
        // destroys and clears the location client.
        setupMap();

        // A record from an earlier day is reset to zero, so a new day starts the ring at 0 without
        // animation. A record from today is restored with animation.
        if (mStepRecord.isToday()) {
            mCircleBar.setValue(mStepRecord.getSteps(), true);
        } else {
            mStepRecord.setSteps(0);
            mCircleBar.setValue(0, false);
        }
    }

    public void releaseLocation() {
        if (mGpsManager != null) {
            mGpsManager.stopLocating();
        }
        // The client is destroyed but the field is not cleared here.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void bindListeners() {
        mHistoryLayout.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The step store is built here, after the views exist, and the screen is refreshed at once
        // so the ring shows the stored count.
        mStepRecord = new StepStore(mPreferences);
        refreshStepView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void startStepService() {
        getActivity().startService(new Intent(getActivity(), StepService.class));
    }

    private void bindStepService() {
        getActivity().bindService(new Intent(getActivity(), StepService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    private void unbindStepService() {
        getActivity().unbindService(mServiceConnection);
    }

    /**
     * The service is stopped only if a binder was received. If binding never completed, the
     * service started in initViews keeps running.
     */
    private void stopStepService() {
        if (mStepService != null) {
            getActivity().stopService(new Intent(getActivity(), StepService.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step_histroy_rl:
                com.umeng.a.g.b(activity, "step_history");
                startActivity(new Intent(activity, StepHistoryActivity.class));
                break;
            case R.id.start_movement_btn:
                // The label holds the strong text only after onGpsStateChanged reported status 3.
                // Any other label text leads to the dialog instead.
                if (getString(R.string.gps_strong).equals(mGpsRemindText.getText())) {
                    // Location updates are stopped before StepActivity opens, so this screen no
                    // longer requests location.
                    releaseLocation();
                    com.umeng.a.g.b(activity, "sport_start");
                    startActivity(new Intent(activity, StepActivity.class));
                } else {
                    // The dialog gets the current GPS on/off state. GpsCheckCallback then either
                    // opens StepActivity or the GPS settings.
                    DialogUtils.showGpsDialog(activity, mGpsManager.isGpsEnabled(),
                            new GpsCheckCallback(this));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        refreshStepView();
        // The distance is requested again on every resume, and the result lands in mKmText through
        // DistanceResponseCallback.
        ApiRequests.getLastUserCounter(activity, new DistanceResponseCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mGpsManager != null) {
            mGpsManager.stopLocating();
        }
        // Destroys and clears the location client, so the next activate creates a new one.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        releaseLocation();
        if (mGpsManager != null) {
            mGpsManager.release();
        }
        // The service is unbound before it is stopped.
        unbindStepService();
        stopStepService();
    }

    public void notifyListener(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mLocationChangedListener != null && amapLocation != null) {
            // This repeats the outer null check, so only the error code decides between the two
            // branches.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // The camera target is moved 0.004 degrees south of the fix. For example, a
                // latitude of 30.000 centres the camera at 29.996, zoom 14, animated over 1000 ms.
                LatLng latlng = new LatLng(amapLocation.getLatitude() - 0.004, amapLocation.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latlng, 14, 0, 0)), 1000, null);
                mLocationChangedListener.onLocationChanged(amapLocation);
                // The rotation is reset to 0 after each fix, so the location marker does not turn.
                mAMap.setMyLocationRotateAngle(0);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationChangedListener = onLocationChangedListener;
        // A client is created and started only when none exists. A repeated activate only swaps in
        // the new listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mLocationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Status 1 to 4 map to weak, normal, strong and closed. Any other value leaves the label text
     * unchanged.
     */
    @Override
    public void onGpsStateChanged(int status) {
        // Callbacks that arrive after detach are ignored.
        if (activity == null) return;
        if (!mGpsRemindText.isShown()) {
            mGpsRemindText.setVisibility(View.VISIBLE);
        }
        if (status == 1) {
            mGpsRemindText.setText(activity.getString(R.string.gps_weak));
        } else if (status == 2) {
            mGpsRemindText.setText(activity.getString(R.string.gps_narmal));
        } else if (status == 3) {
            mGpsRemindText.setText(activity.getString(R.string.gps_strong));
        } else if (status == 4) {
            mGpsRemindText.setText(activity.getString(R.string.gps_close));
        }
    }

    /**
     * Registers this fragment as the map's location source and turns on the location layer, using
     * the locate mode and a default marker with hue 240 in place of the built-in location button.
     */
    public void setupMap() {
        if (mAMap != null) {
            mAMap.setLocationSource(this);// 设置定位监听
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            mAMap.setMyLocationRotateAngle(0);
            mAMap.setMyLocationStyle(new MyLocationStyle()
                    .myLocationIcon(BitmapDescriptorFactory.defaultMarker(240)));
        }
    }

    /**
     * Receives interaction events forwarded by this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
