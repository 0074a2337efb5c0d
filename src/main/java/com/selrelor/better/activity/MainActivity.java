/*
 * Hosts the four main tabs, handing the train, step, discover and mine fragments in that order to
 * MainTabController together with the fl_main container and the TabBar. It starts Umeng push, and
 * on each resume enables it when the reminder preference is on and fetches the switch settings. A
 * connectivity receiver lives from initViews until onDestroy. The back key first walks back
 * through the discover tab's WebView history.
 */
package com.selrelor.better.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.selrelor.better.R;
import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.fragment.DiscoverFragment;
import com.selrelor.better.fragment.MineFragment;
import com.selrelor.better.fragment.StepFragment;
import com.selrelor.better.fragment.TrainFragment;
import com.selrelor.better.fragment.discover.MainTabController;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.receiver.NetworkReceiver;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.wiget.TabBar;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public static final String GLOBAL_KEY_EXTRA = "GLOBAL_KEY";

    private TrainFragment homeFragment;// 目标
    private StepFragment categoryFragment; // 步长
    private DiscoverFragment cartFragment;// 发现
    private MineFragment mineFragment; // 个人中心
    private TabBar tabBar;
    private android.support.v4.app.FragmentManager fragmentManager;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;
    private NetworkReceiver networkReceiver;
    private List<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        tabBar = (TabBar) findViewById(R.id.tabBar);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        registerNetworkReceiver();
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void initData() {
        // 目标
        homeFragment = TrainFragment.newInstance(null, null);
        // 步长
        categoryFragment = StepFragment.newInstance(null, null);
        // 发现
        cartFragment = DiscoverFragment.newInstance(null, null);
        // 个人中心
        mineFragment = MineFragment.newInstance();
        // The list order is the order MainTabController receives the tabs in: train, step,
        // discover, mine.
        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(cartFragment);
        fragments.add(mineFragment);
        // The controller is not kept in a field; all of its wiring happens in this constructor
        // call.
        new MainTabController(this, fragments, R.id.fl_main, tabBar);
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        PushAgent.sendSoTimeout(this, 600);
    }


    /**
     * Because super is not called, the fragment manager's state is not saved. After a recreation
     * the tabs are built fresh in initData instead of being restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView discover_webview = null;
        // When the discover fragment exists but has no WebView yet, the key gets the default
        // handling.
        if (cartFragment != null) {
            discover_webview = cartFragment.getWebView();
            if (discover_webview == null) {
                return super.onKeyDown(keyCode, event);
            }
        }
        // A back press only consumes history while the WebView can go back. On the group start
        // page it falls through to the default handling instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && discover_webview.canGoBack()) {
            AppLogger.error(discover_webview.getUrl());
            // The group tab's start page is the init config's baseH5GroupURL (as GroupFragment loads
            // it), else GroupFragment's own default address.
            String groupIndexUrl = ApiUrls.groupIndexPageUrl;
            InitBean initBean = BaseConfig.getInstance().getInitBean(getApplicationContext());
            if (initBean != null && initBean.baseH5GroupURL != null) {
                groupIndexUrl = initBean.baseH5GroupURL;
            }
            if (groupIndexUrl.equals(discover_webview.getUrl())) {
                return super.onKeyDown(keyCode, event);
            }
            // Going back one WebView page counts as handling the key, so the activity stays open.
            discover_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Push is re-enabled on every resume while the reminder preference is on, each time with
        // the same registerCallback.
        if (FirstRunPrefs.getInstance(this).isRemind()) {
            pushAgent.enable(registerCallback);
        }
        // The switch settings are requested again every time the activity resumes.
        ApiRequests.switchSettings(activity, new SwitchConfigCallback(this));
    }

    PushAgent pushAgent;

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper.
     */
    public Handler handler = new Handler();

    public IUmengRegisterCallback registerCallback = new UmengRegisterCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * 注册网络监听器
     */
    public void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }


    /**
     * Adds a push alias off the main thread. Any exception from addAlias is printed and reported
     * as false.
     */
    class AddAliasTask extends AsyncTask<Void, Integer, Boolean> {
        String alias;
        String aliasType;

        public AddAliasTask(String alias, String aliasType) {
            this.alias = alias;
            this.aliasType = aliasType;
            AppLogger.error("umeng push:alias:" + alias + ",aliasType:" + this.aliasType);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return (pushAgent.addAlias(alias, aliasType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            onAliasAdded(result);
        }

        protected void onAliasAdded(Boolean result) {
            if (Boolean.TRUE.equals(result)) {
            }
        }
    }
}
