/*
 * Drives the phone login and register screen and third-party sign-in. Clicks arrive in onClick,
 * which checks the form fields and then sends a password login, a registration with an SMS code,
 * or an SMS code request through ApiRequests; each of these rebuilds the shared params map. QQ,
 * WeChat and Weibo go through the auth helpers, whose success callback leads into doLogin. The
 * button and link labels, swapped by showLoginPanel and showRegisterPanel, are the only record of
 * which mode is active, so onClick compares them with string resources to choose a branch.
 * Keyboard show and hide events rearrange the layout.
 */
package com.selrelor.better.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelor.better.R;
import com.selrelor.better.auth.AuthCallback;
import com.selrelor.better.auth.QqAuth;
import com.selrelor.better.auth.WeiboAuth;
import com.selrelor.better.auth.WeixinAuth;
import com.selrelor.better.bean.AuthUserInfo;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.ShareConfig;
import com.selrelor.better.util.StringUtils;
import com.selrelor.better.view.EditTextWithCancelIcon;
import com.selrelor.better.wiget.RelativeLayoutView;
import com.selrelor.better.wiget.SecurityCodeView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * All view clicks, platform auth results and keyboard changes land in this one object, because
 * bindListeners registers this activity as the listener for each of them.
 */
public class LoginActivity extends BaseActivity implements AuthCallback,
        RelativeLayoutView.KeyBoardStateListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    LinearLayout loginForm;// 登录form
    RelativeLayout registerForm;// 注册form
    private Button loginButton;
    private RelativeLayout otherLoginLayout,// 其他登录
            loginLayout, securityLayout;
    private EditText securityCodeEdit;
    private SecurityCodeView securityCodeView;
    Button getCodeButton;

    private WeiboAuth sinaLogin;// 新浪微博登录
    private QqAuth qqLogin;// qq登录
    private WeixinAuth weixinLogin;// weixin登录
    private EditTextWithCancelIcon phoneEdit, // 用户名
            passwordEdit;// 密码

    private EditTextWithCancelIcon registerNameEdit, // 手机名
            registerPsdEdit;// 密码
    private RelativeLayoutView keyboardLayout; // 键盘布局
    private RelativeLayout bottomLayout; // 底部布局
    private TextView registerText, titleText, findPasswordText,
            titleValue;// 注册布局、标题、找回密码
    private Button qqButton, wechatButton, weiboButton;// qq、wechat、新浪微博
    private EditText registerCodeEdit; // 验证码
    TextView smsCodeText;

    // 登录和注册的数据
    private String loginPhone, loginPassword, phone,
            registerPassword;
    String registerCode;

    /**
     * Shared by the SMS code, password login and register requests; each clears it first.
     */
    private Map<String, Object> params = new HashMap<String, Object>();// 存放登录用的参数
    private int panelState = 0;

    /**
     * Runs for 60000 ms and ticks every 1000 ms, which gives 60 ticks. It is started only after a
     * valid phone number asks for a code, and it is cancelled by resetSmsButton and onDestroy.
     */
    CountDownTimer countDownTimer = new LoginCountDownTimer(this, 60000, 1000);// 倒计时

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_login);
        keyboardLayout = (RelativeLayoutView) findViewById(R.id.linearLayoutView);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        otherLoginLayout = (RelativeLayout) findViewById(R.id.other_login_layout);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        securityLayout = (RelativeLayout) findViewById(R.id.security_layout);
        securityCodeEdit = (EditText) findViewById(R.id.ed_security_code);
        securityCodeView = (SecurityCodeView) findViewById(R.id.security_view);
        registerText = (TextView) findViewById(R.id.tv_register);
        titleText = (TextView) findViewById(R.id.title);
        titleValue = (TextView) findViewById(R.id.title_value);
        findPasswordText = (TextView) findViewById(R.id.find_password);
        // The find-password link is hidden from the start, although bindListeners still attaches
        // its click listener.
        findPasswordText.setVisibility(View.GONE);

        loginForm = (LinearLayout) findViewById(R.id.ll_login);
        registerForm = (RelativeLayout) findViewById(R.id.ll_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        phoneEdit = (EditTextWithCancelIcon) findViewById(R.id.ed_phone_num);
        passwordEdit = (EditTextWithCancelIcon) findViewById(R.id.ed_psd);
        registerNameEdit = (EditTextWithCancelIcon) findViewById(R.id.ed_register_name);
        registerCodeEdit = (EditText) findViewById(R.id.ed_register_code);
        registerPsdEdit = (EditTextWithCancelIcon) findViewById(R.id.ed_register_psd);
        smsCodeText = (TextView) findViewById(R.id.get_sms_verify_code);
        qqButton = (Button) findViewById(R.id.btn_login_qq);
        wechatButton = (Button) findViewById(R.id.btn_login_wechat);
        weiboButton = (Button) findViewById(R.id.btn_login_weibo);
        // Only the two password fields get InputCharFilterWatcher here.
        addTextWatcher(passwordEdit);
        addTextWatcher(registerPsdEdit);
    }

    /**
     * Each call adds another watcher, so calling this twice on the same field stacks two filters.
     */
    public void addTextWatcher(EditText ed) {
        ed.addTextChangedListener(new InputCharFilterWatcher(LoginActivity.this));
    }

    @Override
    protected void bindListeners() {
        // Relies on every field assigned in initViews, so it can only run after initViews.
        keyboardLayout.setKeyBordStateListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If there are no extras, neither panel method runs and the labels keep their layout
        // values. When login_flag is true, showRegisterPanel runs; when it is false or absent,
        // showLoginPanel runs.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            boolean showRegister = bundle.getBoolean("login_flag", false);
            if (showRegister) {
                showRegisterPanel();
            } else {
                showLoginPanel();
            }
        }

        com.umeng.socialize.utils.f.b = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty number and a malformed number show the same login_tips toast. For a valid
            // number the countdown starts before the request is sent, so it is already running if
            // the request fails, until resetSmsButton cancels it.
            case R.id.btn_get_code:
                phone = registerNameEdit.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // 判断电话的规则
                    if (StringUtils.isMobileNumber((CharSequence) phone)) {
                        countDownTimer.start();// 60s倒计时
                        requestSmsCode();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.login_tips),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.login_tips),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login_wechat:
                // 微信登陆
                loginWithPlatform(2);
                break;
            case R.id.btn_login_qq:
                // qq登陆
                loginWithPlatform(1);
                break;
            case R.id.btn_login_weibo:
                // weibo登陆
                loginWithPlatform(3);
                break;
            case R.id.btn_login:
                loginPhone = phoneEdit.getText().toString();
                loginPassword = passwordEdit.getText().toString();
                // The mode comes from the button label. After showRegisterPanel the label is
                // R.string.login, and this branch checks phoneEdit and passwordEdit. After
                // showLoginPanel the label is R.string.register, and the else branch registers.
                if (loginButton.getText().equals(
                        getResources().getString(R.string.login))) {
                    // The checks run in this order: phone present, phone format, password present,
                    // password format. An empty value and an invalid value for the same field
                    // share one toast text.
                    if (!TextUtils.isEmpty(loginPhone)) {
                        // 判断电话的规则
                        if (StringUtils.isMobileNumber((CharSequence) loginPhone)) {
                            // 判断密码规则
                            if (!TextUtils.isEmpty(loginPassword)) {
                                if (StringUtils.isPasswordValid((CharSequence) loginPassword)) {
                                    loginWithPassword();
                                } else {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            getResources().getString(
                                                    R.string.login_psw_tips),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.login_psw_tips),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.login_tips),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.login_tips),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 注册
                    phone = registerNameEdit.getText().toString();
                    registerCode = registerCodeEdit.getText().toString();
                    registerPassword = registerPsdEdit.getText().toString();
                    // The register path checks the phone format and the password format, but only
                    // requires the SMS code to be non-empty.
                    if (!TextUtils.isEmpty(phone)) {
                        if (StringUtils.isMobileNumber((CharSequence) phone)) {
                            if (!TextUtils.isEmpty(registerCode)) {
                                if (!TextUtils.isEmpty(registerPassword)) {
                                    if (StringUtils.isPasswordValid((CharSequence) registerPassword)) {
                                        // doLogin reads the phone, registerCode and
                                        // registerPassword fields assigned just above, so those
                                        // assignments must come before this call.
                                        doLogin("phone", null);
                                    } else {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getResources().getString(
                                                        R.string.login_psw_tips),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            getResources().getString(
                                                    R.string.login_psw_tips),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.register_code_tips),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.login_tips),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.login_tips),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_register:
                // Each tap alternates the modes. While the link reads R.string.register,
                // showLoginPanel runs and sets it to R.string.login; the next tap then runs
                // showRegisterPanel, which sets it back.
                if (registerText.getText().equals(
                        getResources().getString(R.string.register))) {
                    showLoginPanel();
                } else {
                    showRegisterPanel();
                }
                break;
            case R.id.find_password:
                // 去找回密码页面
                startActivity(new Intent(activity, FindPasswordActivity.class));
                break;
        }
    }

    /**
     * Starts the leftward slide of loginForm and sets it GONE straight away. It then relabels the
     * link as login and the main button as register, which sends the next button tap down the
     * register branch.
     */
    public void showLoginPanel() {
        animateSlide(loginForm);
        loginForm.setVisibility(View.GONE);
        registerText.setText(getResources().getString(R.string.login));
        loginButton.setText(getResources().getString(R.string.register));
    }

    /**
     * The mirror of showLoginPanel: registerForm slides right and is set GONE. The main button
     * reads login, which sends the next tap down the password-login branch.
     */
    public void showRegisterPanel() {
        animateSlide(registerForm);
        loginButton.setText(getResources().getString(R.string.login));
        registerText.setText(getResources().getString(R.string.register));
        registerForm.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to UMShareAPI, so the platform authorization begun in
        // loginWithPlatform receives the result of the screen it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super so that a running countdown does not keep ticking
        // after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Starts NoviceCollectionActivity from the application context rather than from this activity.
     */
    public void openNoviceCollection() {
        // 调转去新手教程界面
        startActivity(new Intent(getApplicationContext(),
                NoviceCollectionActivity.class));
    }


    /**
     * The codes match onClick: 1 is QQ, 2 is WeChat and 3 is Weibo, and any other value does
     * nothing. Each call builds a new auth helper and replaces the one held in the field. This
     * activity is passed as the AuthCallback, so a successful authorization returns through
     * onAuthSuccess.
     */
    private void loginWithPlatform(int type) {
        switch (type) {
            // qq登录
            case 1:
                qqLogin = new QqAuth(this, this);
                qqLogin.authorize(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
                com.umeng.a.g.b(this, "login_qq");
                break;
            // 微信登录
            case 2:
                weixinLogin = new WeixinAuth(this, this);
                weixinLogin.authorize(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
                com.umeng.a.g.b(this, "login_weixin");
                break;
            // 微博登录
            case 3:
                sinaLogin = new WeiboAuth(activity, this);
                sinaLogin.authorize(com.umeng.socialize.bean.SHARE_MEDIA.SINA);
                com.umeng.a.g.b(this, "login_weibo");
                break;
            default:
                break;
        }
    }

    /**
     * 登陆所用的动画
     */
    void animateSlide(View view) {
        // Both slides run from 0 to one full view width along X, with no Y change. ll_login moves
        // left (toX -1) and any other view moves right (toX 1); for example, a 1080 px wide view
        // ends 1080 px off its start. Each slide lasts 500 ms.
        TranslateAnimation slide = null;
        if (view.getId() == R.id.ll_login) {
            slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.0f,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            slide.setDuration(500);
        } else {
            slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.0f,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            slide.setDuration(500);
        }
        view.startAnimation(slide);
        slide.setAnimationListener(new LoginSlideAnimationListener(this, view));
    }

    /**
     * 手机号注册或第三方登录
     *
     * @param type         "phone" 或第三方
     * @param authUserInfo 第三方用户信息
     */
    public void doLogin(String type, AuthUserInfo authUserInfo) {
        // 设置分享可用
        ShareConfig.IS_QQ_SHARE_ENABLED = true;
        ShareConfig.IS_WX_SHARE_ENABLED = true;
        // A null type skips the request entirely, even though the two share flags above have
        // already been set to true.
        if (null != type) {
            if (!params.isEmpty()) {
                params.clear();
            }
            // For "phone" the keys come from the register form fields. Any other type sends the
            // platform identity taken from authUserInfo.
            if ("phone".equals(type)) {
                params.put("username", phone);
                params.put("password", registerPassword);
                params.put("smscode", registerCode);
            } else {
                // With a null authUserInfo, the request still goes out, but with an empty params
                // map.
                if (null != authUserInfo) {
                    params.put("platformId", authUserInfo.uid);
                    params.put("platformType", authUserInfo.type);
                    params.put("nickname", authUserInfo.name);
                    params.put("headImgUrl", authUserInfo.iconUrl);
                }
            }
            // 调用登陆或者注册接口
            ApiRequests.register(activity, params, type, new RegisterCallback(
                    this));
        }
    }

    /**
     * 账号密码登录
     */
    private void loginWithPassword() {
        // 设置分享可用
        ShareConfig.IS_QQ_SHARE_ENABLED = true;
        ShareConfig.IS_WX_SHARE_ENABLED = true;
        // params is cleared first so keys left by an earlier request are not sent with this one.
        params.clear();
        // The values are the ones onClick read from phoneEdit and passwordEdit just before it
        // called this method.
        params.put("username", loginPhone);
        params.put("password", loginPassword);
        // 调用登陆接口
        ApiRequests.login(activity, params, new LoginCallback(this));
    }

    /**
     * 发送短信验证码
     */
    private void requestSmsCode() {
        // phone was set in onClick just before.
        params.clear();
        // This request sends only mobileNo; keys left by other requests were removed by the clear
        // above.
        params.put("mobileNo", phone);
        ApiRequests.requestSmsCode(activity, params, new SmsCodeCallback(this));
    }

    /**
     * Package-private so other classes in this package can call it. It stops the timer, hides the
     * countdown text and brings the button back enabled with a retry label.
     */
    final void resetSmsButton() {
        countDownTimer.cancel();
        smsCodeText.setVisibility(View.GONE);
        getCodeButton.setVisibility(View.VISIBLE);
        getCodeButton.setText("重新获取验证码");
        getCodeButton.setEnabled(true);
    }


    /**
     * State 1 (keyboard shown) hides the title, the register link, the bottom bar and the
     * other-login row, and pins loginLayout to the parent bottom. State 0 clears that bottom rule
     * by passing 0, keeps loginLayout above bottomLayout and shows the views again. Any other
     * value leaves the layout unchanged and sets the views VISIBLE.
     */
    @Override
    public void onKeyboardStateChanged(int state) {
        int visibility = View.VISIBLE;
        RelativeLayout.LayoutParams loginLayoutParams = null;
        switch (state) {
            // 键盘弹出
            case 1:
                visibility = View.GONE;
                loginLayoutParams = (RelativeLayout.LayoutParams) loginLayout
                        .getLayoutParams();
                loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);// 父容器底部对齐
                loginLayoutParams.addRule(RelativeLayout.ABOVE,
                        R.id.bottom_layout);
                loginLayout.setLayoutParams(loginLayoutParams);
                break;
            // 键盘收起
            case 0:
                loginLayoutParams = (RelativeLayout.LayoutParams) loginLayout
                        .getLayoutParams();
                loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        0);
                loginLayoutParams.addRule(RelativeLayout.ABOVE,
                        bottomLayout.getId());
                loginLayout.setLayoutParams(loginLayoutParams);
                break;
        }
        titleText.setVisibility(visibility);
        titleValue.setVisibility(visibility);
        registerText.setVisibility(visibility);
        bottomLayout.setVisibility(visibility);
        otherLoginLayout.setVisibility(visibility);
    }

    /**
     * A null result is ignored. Otherwise the platform identity is sent through doLogin with the
     * type "other".
     */
    @Override
    public void onAuthSuccess(AuthUserInfo authUserInfo) {
        if (null != authUserInfo) {
            doLogin("other", authUserInfo);
        }
    }
}
