/*
 * Shows and edits the stored user's profile. initViews finds the row views and builds a
 * year-month-day picker and one shared OptionsPickerView. initData fills the option lists, loads
 * the gender names and writes the UserBean's values into the text views. Each row click loads its
 * own list into the shared picker and attaches the matching listener. The head image moves through
 * a chain of activity results: a capture or pick, then a square crop, then compression into
 * headImageFile, display and upload. onDestroy recycles the last head bitmap.
 */
package com.selrelor.better.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.selrelor.better.R;
import com.selrelor.better.activity.UpdateNameActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.BaseDirectonaryConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.BitmapUtils;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.ImageLoaderHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 *
 */
public class PersonalInfoActivity extends BaseActivity {
	
	public static final int REQUEST_CAPTURE = 2201;
	
	/**
	 * REQUEST_CROP_CAPTURE and REQUEST_CROP_PICK are the codes startCrop is called with. Their
	 * results carry the cropped bitmap, while REQUEST_CAPTURE_CROP and REQUEST_PICK_IMAGE results
	 * start the crop.
	 */
	public static final int REQUEST_CROP_CAPTURE = 2202;
	
	public static final int REQUEST_CROP_PICK = 2203;
	
	public static final int REQUEST_CAPTURE_CROP = 2204;
	
	public static final int REQUEST_PICK_IMAGE = 2205;
	
	public static final String HEAD_ICON_FILE_NAME = "headIcon.jpg";
	
	private TimePickerView datePicker;
	
	/**
	 * One picker serves gender, height, weight and purpose. Each click handler replaces its list
	 * and listener, so only the listener of the row opened last is attached.
	 */
	private OptionsPickerView<String> optionsPicker;
	
	private ImageView headImageView;
	
	private TextView nicknameView;
	
	/**
	 * Package-private, so other classes in this package can reach these views, option lists and
	 * userBean.
	 */
	TextView genderView;
	
	TextView birthdayView;
	
	TextView heightView;
	
	TextView weightView;
	
	TextView purposeView;
	
	UserBean userBean;
	
	private ArrayList<String> genderOptions = new ArrayList<String>();
	
	ArrayList<String> heightOptions = new ArrayList<String>();
	
	ArrayList<String> weightOptions = new ArrayList<String>();
	
	ArrayList<String> purposeOptions = new ArrayList<String>();
	
    String[] genderNames = null;
	
	/**
	 * Must be non-null when a REQUEST_CAPTURE_CROP or crop result arrives, because Uri.fromFile
	 * and the compression step both use it.
	 */
	File headImageFile;
	
	private Bitmap headBitmap;
	
	/**
	 * Built at field initialisation with this activity. Each listener is attached to optionsPicker
	 * only when its row is clicked.
	 */
	private OptionsPickerView.OnOptionsSelectListener genderListener = new GenderPickListener(this);
	
	private OptionsPickerView.OnOptionsSelectListener heightListener = new HeightPickListener(this);
	
	private OptionsPickerView.OnOptionsSelectListener weightListener = new WeightPickListener(this);
	
	private OptionsPickerView.OnOptionsSelectListener purposeListener = new PurposePickListener(this);

	
	/* (non-Javadoc)
	 * @see com.selrelor.better.ui.BaseActivity#initViews(android.os.Bundle)
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_info);
        RelativeLayout top = (RelativeLayout) this.findViewById(R.id.personal_top);
        top.setVisibility(View.VISIBLE);
       
        TextView title = (TextView) this.findViewById(R.id.top_title);
        title.setText(this.getString(R.string.personal_info_text));
        
        headImageView = (ImageView) this.findViewById(R.id.personal_user_img);
        nicknameView = (TextView) this.findViewById(R.id.personal_nickname);
        genderView = (TextView) this.findViewById(R.id.personal_gender);
        birthdayView = (TextView) this.findViewById(R.id.personal_brithday);
        heightView = (TextView) this.findViewById(R.id.personal_height);
        weightView = (TextView) this.findViewById(R.id.personal_weight);
        purposeView = (TextView) this.findViewById(R.id.personal_purpose);
        
    	datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		// For a current year Y, the picker spans Y-60 through Y.
		datePicker.setRange(calendar.get(Calendar.YEAR) - 60, calendar.get(Calendar.YEAR));//年份范围
		// Calendar months are zero-based, so the month argument 6 selects July.
		datePicker.setTime(new GregorianCalendar(1983, 6, 15).getTime());//默认时间
		datePicker.setCyclic(false);
		datePicker.setCancelable(true);
		datePicker.setOnTimeSelectListener(new BirthdayPickListener(this));
		
		optionsPicker = new OptionsPickerView<String>(this);
		optionsPicker.setCancelable(true);
		com.umeng.a.g.b(this.activity, "personal_info");
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void initData() {
		// Option lists are filled before the user's values are shown. genderNames is loaded here
		// and is needed later by onGenderClick.
		initOptionData();
        Resources resources = this.getResources();
        genderNames = resources.getStringArray(R.array.genders);
		userBean = BaseConfig.getInstance().getUserBean(this.getApplicationContext());
		if (userBean != null) {
			ImageLoaderHelper.getInstance(this.getApplicationContext()).displayImage(headImageView, userBean.getHeadImageUrl(),R.drawable.default_image);
	        nicknameView.setText(userBean.getNickname());
	        // Only the exact value "m" shows gender_m_text; any other value, null included, shows
	        // gender_s_text.
	        genderView.setText("m".equals(userBean.getGender()) ? getString(R.string.gender_m_text) : getString(R.string.gender_s_text));
	        heightView.setText(String.format(getString(R.string.height_format), userBean.height));
	        weightView.setText(String.format(getString(R.string.weight_format), userBean.weight));
			// A null birthday leaves the view's layout text unchanged.
			if (userBean.birthday != null) {
				Date birthday = CommonUtils.parseDateTime(userBean.birthday);
				birthdayView.setText(formatBirthday(birthday));
			}
	        purposeView.setText(userBean.getPurpostType());
		}
	}
	
	/**
	 * Appends to the lists without clearing them, so each call adds another full copy. Heights 135
	 * to 220 give 86 entries and weights 35 to 110 give 76.
	 */
	private void initOptionData() {
		// 身高数据
		for (int i = 135; i <= 220; i++) {
			heightOptions.add("" + i);
		}
		// 体重数据
		for (int i = 35; i <= 110; i++) {
			weightOptions.add("" + i);
		}
		InitBean initBean = BaseConfig.getInstance().getInitBean(getApplication());
		if (initBean != null) {
			ArrayList<BaseDirectonaryConfig> directonaryConfigs = initBean.getBaseDirectonaryConfigs();
			// 目的数据
			if (directonaryConfigs != null && directonaryConfigs.size() > 9) {
				Map purposeMap = directonaryConfigs.get(9).getTags();
				// Keys are looked up as Integer 1 through size, so a tags map keyed 1..n yields
				// its n labels in key order. A key outside that run is never read, and a missing
				// key adds null.
				for (int i = 1; i <= purposeMap.size(); i++) {
					((ArrayList) purposeOptions).add(purposeMap.get(i));
				}
			}
		}
	}
	
	/**
	 * 拍照更换头像点击监听器
	 * @param view
	 */
	public void onHeadImgClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(new String[]{"拍照", "从手机相册选择"}, new AvatarSourceListener(this));
		builder.create().show();
	}
	
	/**
	 * 昵称点击监听器
	 * @param view
	 */
	public void onNicknameClick(View view) {
		if (userBean != null) {
			UpdateNameActivity.start(this, userBean.getNickname());
		}
	}
	
	public void onGenderClick(View v) {
		// genderOptions is initialised at construction and never reassigned here, so the list is
		// rebuilt from genderNames[0] and genderNames[1] on every click. The genders array needs
		// at least two entries.
		if (genderOptions != null) {
			genderOptions.clear();
			genderOptions.add(genderNames[0]);
			genderOptions.add(genderNames[1]);
		}
		optionsPicker.setPicker(genderOptions);
		optionsPicker.setCyclic(false);
		optionsPicker.setTitle("性别");
		optionsPicker.show();
		optionsPicker.setOnoptionsSelectListener(genderListener);
	}
	
	/**
	 * 生日点击监听器
	 * @param view
	 */
	public void onBrithdayClick(View view) {
		datePicker.show();
	}
	
	/**
	 * 身高点击监听器
	 * @param view
	 */
	public void onHeightClick(View view) {
		if (heightOptions != null) {
			optionsPicker.setPicker(heightOptions);
			optionsPicker.setCyclic(false);
			// Preselects index 30, which is "165" because heightOptions starts at 135.
			optionsPicker.setSelectOptions(30);
			optionsPicker.setTitle("身高");
			optionsPicker.show();
			optionsPicker.setOnoptionsSelectListener(heightListener);
			optionsPicker.show();
		}
	}
	
	/**
	 * 体重点击监听器
	 * @param view
	 */
	public void onWeightClick(View view) {
		if (weightOptions != null) {
			optionsPicker.setPicker(weightOptions);
			optionsPicker.setCyclic(false);
			optionsPicker.setTitle("体重");
			optionsPicker.show();
			optionsPicker.setOnoptionsSelectListener(weightListener);
			optionsPicker.show();
		}
	}
	
	/**
	 * 健身目的点击监听器
	 * @param view
	 */
	public void onPurposeClick(View view) {
		if (purposeOptions != null) {
			optionsPicker.setPicker(purposeOptions);
			optionsPicker.setCyclic(false);
			optionsPicker.setTitle("健身目的");
			optionsPicker.show();
			optionsPicker.setOnoptionsSelectListener(purposeListener);
			optionsPicker.show();
		}
	}
	
	/**
	 * 返回
	 * @param view
	 */
	public void onBackClick(View view) {
		onBackPressed();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// Result code 12334 is tested before RESULT_OK and for any requestCode. It needs a
		// non-null data Intent. A null "nickname" extra leaves userBean and the view unchanged.
		if (resultCode  == 12334) {
			// 更新昵称
			String nickname = data.getStringExtra("nickname");
			if (nickname != null) {
				userBean.setNickname(nickname);
				nicknameView.setText(nickname);
			}
		} else if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_CROP_CAPTURE:
					if (null == bitmap) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							bitmap = (Bitmap) bundle.get("data");
						}
					}
					if (bitmap != null) {
						// The cropped bitmap arrives in the "data" extra because startCrop sets
						// return-data. It is compressed into headImageFile, the file that
						// uploadHeadImage sends, so the upload must come after this step.
						headBitmap = BitmapUtils.compressAndDecode(bitmap, headImageFile);
						headImageView.setImageBitmap(headBitmap);
						// 上传头像
						uploadHeadImage();
					} else {
						// A missing bitmap shows a long toast and uploads nothing.
						Toast.makeText(activity, "添加头像失败，请重新操作", Toast.LENGTH_LONG).show();
					}
					break;
				case REQUEST_CROP_PICK:
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						bitmap = (Bitmap) bundle.get("data");
					}
					if (bitmap != null) {
						headBitmap = BitmapUtils.compressAndDecode(bitmap, headImageFile);
						headImageView.setImageBitmap(headBitmap);
						// 上传头像
						uploadHeadImage();
					} else {
						Toast.makeText(activity, "添加头像失败，请重新操作", Toast.LENGTH_LONG).show();
					}
					break;
				case REQUEST_CAPTURE_CROP:
					// The capture result is read from headImageFile, not from data. It is cropped
					// with REQUEST_CROP_CAPTURE, so the crop's result reaches the first case.
					Uri uri = Uri.fromFile(headImageFile);
					if (uri != null) {
						startCrop(uri, REQUEST_CROP_CAPTURE);
					}
					break;
				case REQUEST_PICK_IMAGE:
					// The picked image's Uri comes from data and is cropped with
					// REQUEST_CROP_PICK. A null Uri skips the crop.
					uri = data.getData();
					if (uri != null) {
						startCrop(uri, REQUEST_CROP_PICK);
					}
					break;
			}
		}
	}
	
	public void uploadHeadImage() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("", headImageFile);
		// The reply to the upload goes to a ModifyInfoCallback built with this activity.
		ApiRequests.updateHeadImage(activity, params, new ModifyInfoCallback(this));
	}
	
	public void startCrop(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data asks for the cropped bitmap inside the result Intent. The crop cases in
		// onActivityResult read it from the "data" extra.
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		// requestCode decides which onActivityResult case handles the crop's result.
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onDestroy() {
		headImageFile = null;
		// The isRecycled check skips a bitmap that was already recycled. Recycling happens before
		// super.onDestroy.
		if (headBitmap != null 
				&& !headBitmap.isRecycled()) {
			headBitmap.recycle();
		}
		super.onDestroy();
	}
	
	/**
	 * 格式化生日
	 * @param birthday
	 * @return
	 */
	public String formatBirthday(Date birthday) {
		// A new SimpleDateFormat is made on each call because the class is not thread-safe. The
		// pattern gives a four-digit year and two-digit month and day, each followed by its
		// Chinese unit character.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(birthday);
	}
	
	/**
	 * 更新个人用户信息
	 * @param params
	 */
	public void updateUserInfo(Map<String, Object> params) {
		// The same params map goes to both the request and ModifyUserCallback.
		ApiRequests.updateProfile(activity, params, new ModifyUserCallback(this, params));
	}
	
}
