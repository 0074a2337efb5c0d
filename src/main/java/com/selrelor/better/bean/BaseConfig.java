package com.selrelor.better.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.util.JsonCache;

import java.util.List;

/**
 * Process wide state: the session id, the logged-in user, the init reply and the server's
 * "activity" switch. The user and the init reply fall back to the JsonCache copies (saved under
 * their simple class names) when memory holds none.
 */
public class BaseConfig {

	private static final String PREF_NAME = "first_pref";
	private static final String KEY_SID = "sid";
	private static final String KEY_IS_LOGIN = "isLogin";
	/** SysConfig code of the image host. */
	private static final String IMG_BASE_URL_CODE = "imgBaseUrl";

	private static BaseConfig instance;

	/** Session id, set from the YP-SID reply header. */
	public String sid;

	private UserBean userBean;
	private InitBean initBean;
	/** While true a cheer cannot be cancelled (server switch_cancle_cheer). */
	private boolean activity;

	private BaseConfig() {
	}

	public static synchronized BaseConfig getInstance() {
		if (instance == null) {
			instance = new BaseConfig();
		}
		return instance;
	}

	/**
	 * The session id, or the one stored in the "first_pref" preferences when none is in memory.
	 */
	public String getSid(Context context) {
		if (sid == null && context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			sid = pref.getString(KEY_SID, null);
		}
		return sid;
	}

	/**
	 * The user in memory, or the JsonCache copy while "first_pref" says a user is logged in.
	 */
	public UserBean getUserBean(Context context) {
		if (userBean == null && context != null
				&& context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_LOGIN, false)) {
			Object cached = JsonCache.loadObject(context, UserBean.class.getSimpleName());
			if (cached instanceof UserBean) {
				userBean = (UserBean) cached;
			}
		}
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public InitBean getInitBean(Context context) {
		if (initBean == null && context != null) {
			Object cached = JsonCache.loadObject(context, InitBean.class.getSimpleName());
			if (cached instanceof InitBean) {
				initBean = (InitBean) cached;
			}
		}
		return initBean;
	}

	public void setInitBean(Context context, InitBean initBean) {
		this.initBean = initBean;
	}

	public boolean isActivity() {
		return activity;
	}

	public void setActivity(boolean activity) {
		this.activity = activity;
	}

	/**
	 * The host that relative image paths are appended to: the init reply's "imgBaseUrl" setting,
	 * else ApiUrls.staticBaseUrl.
	 */
	public String getImgBaseUrl(Context context) {
		InitBean bean = getInitBean(context);
		if (bean != null) {
			List<SysConfig> configs = bean.getSysConfigList();
			if (configs != null) {
				for (SysConfig config : configs) {
					if (config != null && IMG_BASE_URL_CODE.equals(config.getCode())
							&& config.getValue() != null && config.getValue().length() > 0) {
						return config.getValue();
					}
				}
			}
		}
		return ApiUrls.staticBaseUrl;
	}

	/**
	 * The suffix put before the extension of a compressed (small) image: the init reply's
	 * basePicSmallSize, or "" (the original image) when unknown.
	 */
	public String getCompressionBaseUrl(Context context) {
		InitBean bean = getInitBean(context);
		if (bean != null && bean.basePicSmallSize != null) {
			return bean.basePicSmallSize;
		}
		return "";
	}
}
