/*
 * Walks a new user through a questionnaire covering gender, height, weight, date of birth,
 * experience, purpose, feature tags and body fat. It shows one section at a time and saves each
 * answer to the "novice_sp" preferences file, which NoviceResultActivity reads back. Clicks and
 * check changes all come to this activity. Each answered step calls onOptionSelected with that
 * step's number, which swaps the prompt in messageText, hides the finished section and reveals the
 * next. initData must fill noviceStrings before any step is answered, because onOptionSelected
 * indexes that array. Step 8 hands off to NoviceResultActivity.
 */
package com.selrelor.better.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.wiget.CustomSeekBar;
import com.selrelor.better.wiget.DOBPicker;
import com.selrelor.better.wiget.HeightPicker;
import com.umeng.a.g;

import java.util.Map;

/**
 * Serves as the one click and check-change listener for every control in the questionnaire, so the
 * view id alone decides which answer is stored and which step follows.
 */
public class NoviceCollectionActivity extends BaseActivity implements NoviceProfileKeys,
        CompoundButton.OnCheckedChangeListener {
    // 文案
    private static String[] noviceStrings;

    // '关闭'按钮
    private Button closeButton;

    // 文字说明
    private TextView messageText;

    //性别选择
    private LinearLayout genderLayout;
    // 男神按钮
    private Button boyButton;
    // 女神按钮
    private Button girlButton;

    private HeightPicker heightPicker;

    private DOBPicker dobPicker;

    CustomSeekBar weightBar;

    private TextView experienceText1;
    private TextView experienceText2;
    private TextView experienceText3;
    private TextView experienceText4;
    private LinearLayout experienceLayout;

    private LinearLayout purposeLayout;

    private TextView purposeText1;
    private TextView purposeText2;
    private TextView purposeText3;
    private TextView purposeText4;

    //特征
    private LinearLayout featureLayout;

    //checkbox 1-12
    private CheckBox featureCheck1;
    private CheckBox featureCheck2;
    private CheckBox featureCheck3;
    private CheckBox featureCheck4;
    private CheckBox featureCheck5;
    private CheckBox featureCheck6;
    private CheckBox featureCheck7;
    private CheckBox featureCheck8;
    private CheckBox featureCheck9;
    private CheckBox featureCheck10;
    private CheckBox featureCheck11;
    private CheckBox featureCheck12;

    //ok 选择完毕
    private Button featureOkButton;



    //体脂
    private LinearLayout bodyfatLayout;
    private ImageView bodyfatImage1;
    private ImageView bodyfatImage2;
    private ImageView bodyfatImage3;
    private ImageView bodyfatImage4;
    private ImageView bodyfatImage5;
    private ImageView bodyfatImage6;

    /**
     * Every stored answer goes through apply(), which updates the in-memory preferences at once
     * and writes to disk in the background. A later getSharedPreferences on the same name in this
     * process sees the values even before the write finishes.
     */
    private SharedPreferences preferences;

    // 男性体脂BodyFat图片
    private int[] boyFatImages = new int[]{R.drawable.n8, R.drawable.n12, R.drawable.n15,
            R.drawable.n20, R.drawable.n25, R.drawable.n30};
    //(女)
    private int[] girlFatImages = new int[]{R.drawable.nv15,R.drawable.nv20,R.drawable.nv25,R.drawable.nv30,
                R.drawable.nv35,R.drawable.nv40};

    // counter
    private int counter = 0;
    // 特征选择位掩码
    private int featureMask = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_novice_collection);
        closeButton = (Button) findViewById(R.id.colse_novice_collection);
        messageText = (TextView) findViewById(R.id.novice_message);
        genderLayout = (LinearLayout) findViewById(R.id.gender);
        boyButton = (Button) findViewById(R.id.btn_boy);
        girlButton = (Button) findViewById(R.id.btn_girl);
        purposeLayout = (LinearLayout) findViewById(R.id.purpose);
        heightPicker = (HeightPicker) findViewById(R.id.height);
        dobPicker = (DOBPicker) findViewById(R.id.dob);
        weightBar = (CustomSeekBar) findViewById(R.id.weight);
        experienceLayout = (LinearLayout) findViewById(R.id.experience);
        experienceText1 = (TextView) findViewById(R.id.exp1);
        experienceText2 = (TextView) findViewById(R.id.exp2);
        experienceText3 = (TextView) findViewById(R.id.exp3);
        experienceText4 = (TextView) findViewById(R.id.exp4);

        purposeText1 = (TextView) findViewById(R.id.pur1);
        purposeText2 = (TextView) findViewById(R.id.pur2);
        purposeText3 = (TextView) findViewById(R.id.pur3);
        purposeText4 = (TextView) findViewById(R.id.pur4);
        //特征 check
        featureLayout = (LinearLayout) findViewById(R.id.feature);
        featureCheck1 = (CheckBox) findViewById(R.id.feature_check1);
        featureCheck2 = (CheckBox) findViewById(R.id.feature_check2);
        featureCheck3 = (CheckBox) findViewById(R.id.feature_check3);
        featureCheck4 = (CheckBox) findViewById(R.id.feature_check4);
        featureCheck5 = (CheckBox) findViewById(R.id.feature_check5);
        featureCheck6 = (CheckBox) findViewById(R.id.feature_check6);
        featureCheck7 = (CheckBox) findViewById(R.id.feature_check7);
        featureCheck8 = (CheckBox) findViewById(R.id.feature_check8);
        featureCheck9 = (CheckBox) findViewById(R.id.feature_check9);
        featureCheck10 = (CheckBox) findViewById(R.id.feature_check10);
        featureCheck11 = (CheckBox) findViewById(R.id.feature_check11);
        featureCheck12 = (CheckBox) findViewById(R.id.feature_check12);
        //ok
        featureOkButton = (Button) findViewById(R.id.feature_ok);
        //体脂
        bodyfatLayout = (LinearLayout) findViewById(R.id.bodyfat);
        bodyfatImage1 =  (ImageView) findViewById(R.id.bodyfat1);
        bodyfatImage2 =  (ImageView) findViewById(R.id.bodyfat2);
        bodyfatImage3 =  (ImageView) findViewById(R.id.bodyfat3);
        bodyfatImage4 =  (ImageView) findViewById(R.id.bodyfat4);
        bodyfatImage5 =  (ImageView) findViewById(R.id.bodyfat5);
        bodyfatImage6 =  (ImageView) findViewById(R.id.bodyfat6);

        // Same file name and mode that NoviceResultActivity opens, which is how the answers reach
        // the result screen.
        preferences = getSharedPreferences("novice_sp", MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {
        // Each answer branch stores one preference and then calls onOptionSelected with the step
        // just finished: gender gives 1, experience 5, purpose 6, feature OK 7 and body fat 8.
        switch (v.getId()) {
            case R.id.colse_novice_collection:
                // Leaves the questionnaire for MainActivity and stores nothing further.
                startActivityFromRight(activity, MainActivity.class);
                break;
            case R.id.btn_boy:
                g.b(activity, "gender_selector");
                // Gender is stored as "boy" or "girl". onOptionSelected(1) treats anything but
                // "girl" as 男神, while setFatImages treats anything but "boy" as female.
                preferences.edit().putString("gender", "boy").apply();
                onOptionSelected(1);
                break;
            case R.id.btn_girl:
                g.b(activity, "gender_selector");
                preferences.edit().putString("gender", "girl").apply();
                onOptionSelected(1);
                break;
            case R.id.exp1:
                // Experience is stored as an int from 1 to 4. NoviceResultActivity maps it to an
                // activity factor and to a plan paragraph.
                preferences.edit().putInt("experience", 1).apply();
                onOptionSelected(5);
                break;
            case R.id.exp2:
                preferences.edit().putInt("experience", 2).apply();
                onOptionSelected(5);
                break;
            case R.id.exp3:
                preferences.edit().putInt("experience", 3).apply();
                onOptionSelected(5);
                break;
            case R.id.exp4:
                preferences.edit().putInt("experience", 4).apply();
                onOptionSelected(5);
                break;
            case R.id.pur1:
                // Purpose is stored as the string "1" to "4", unlike the int keys around it, so
                // readers must use getString.
                preferences.edit().putString("purpose", "1").apply();
                onOptionSelected(6);
                break;
            case R.id.pur2:
                preferences.edit().putString("purpose", "2").apply();
                onOptionSelected(6);
                break;
            case R.id.pur3:
                preferences.edit().putString("purpose", "3").apply();
                onOptionSelected(6);
                break;
            case R.id.pur4:
                preferences.edit().putString("purpose", "4").apply();
                onOptionSelected(6);
                break;
            case R.id.feature_ok:
                // Saves the bitmask built by onCheckedChanged; for example, boxes 1, 3 and 5
                // ticked give 1 + 4 + 16 = 21. Nothing requires a box to be ticked, so 0 can be
                // stored.
                preferences.edit().putInt("feature", featureMask).apply();
                AppLogger.error(""+featureMask);
                onOptionSelected(7);
                break;
            case R.id.bodyfat1:
                // Slot k stores bodyfat k, and setFatImages fills slot k with fatImages[k−1], so
                // the saved number follows the image order for the saved gender.
                preferences.edit().putInt("bodyfat", 1).apply();
                onOptionSelected(8);
                break;
            case R.id.bodyfat2:
                preferences.edit().putInt("bodyfat", 2).apply();
                onOptionSelected(8);
                break;
            case R.id.bodyfat3:
                preferences.edit().putInt("bodyfat", 3).apply();
                onOptionSelected(8);
                break;
            case R.id.bodyfat4:
                preferences.edit().putInt("bodyfat", 4).apply();
                onOptionSelected(8);
                break;
            case R.id.bodyfat5:
                preferences.edit().putInt("bodyfat", 5).apply();
                onOptionSelected(8);
                break;
            case R.id.bodyfat6:
                preferences.edit().putInt("bodyfat", 6).apply();
                onOptionSelected(8);
                break;

        }
    }

    @Override
    protected void bindListeners() {
        // The height, date-of-birth and weight widgets get this activity through
        // setNoviceClickListener. The other controls use the standard click or check listeners.
        boyButton.setOnClickListener(this);
        girlButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        heightPicker.setNoviceClickListener(this);
        dobPicker.setNoviceClickListener(this);
        weightBar.setNoviceClickListener(this);
        experienceText1.setOnClickListener(this);
        experienceText2.setOnClickListener(this);
        experienceText3.setOnClickListener(this);
        experienceText4.setOnClickListener(this);
        purposeText1.setOnClickListener(this);
        purposeText2.setOnClickListener(this);
        purposeText3.setOnClickListener(this);
        purposeText4.setOnClickListener(this);
        featureOkButton.setOnClickListener(this);
        featureCheck1.setOnCheckedChangeListener(this);
        featureCheck2.setOnCheckedChangeListener(this);
        featureCheck3.setOnCheckedChangeListener(this);
        featureCheck4.setOnCheckedChangeListener(this);
        featureCheck5.setOnCheckedChangeListener(this);
        featureCheck6.setOnCheckedChangeListener(this);
        featureCheck7.setOnCheckedChangeListener(this);
        featureCheck8.setOnCheckedChangeListener(this);
        featureCheck9.setOnCheckedChangeListener(this);
        featureCheck10.setOnCheckedChangeListener(this);
        featureCheck11.setOnCheckedChangeListener(this);
        featureCheck12.setOnCheckedChangeListener(this);
        bodyfatImage1.setOnClickListener(this);
        bodyfatImage2.setOnClickListener(this);
        bodyfatImage3.setOnClickListener(this);
        bodyfatImage4.setOnClickListener(this);
        bodyfatImage5.setOnClickListener(this);
        bodyfatImage6.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // Loaded here because onOptionSelected reads noviceStrings and would fail on a null array.
        // The opening prompt is index 0.
        noviceStrings = getResources().getStringArray(R.array.novice_arrays);
        messageText.setText(noviceStrings[0]);

        // When the config bean exists, the experience, purpose and feature labels come from three
        // tag maps inside it. Otherwise the controls keep their layout text.
        InitBean initBean=BaseConfig.getInstance().getInitBean(activity);
        if(initBean!=null){
            // Tag keys 1 to 4 label the four experience choices, and clicking a choice stores that
            // same number.
            Map<Integer,String> exprienceMap=initBean.getBaseDirectonaryConfigs().get(16).getTags();
            experienceText1.setText(exprienceMap.get(1));
            experienceText2.setText(exprienceMap.get(2));
            experienceText3.setText(exprienceMap.get(3));
            experienceText4.setText(exprienceMap.get(4));

            // Tag keys 1 to 4 label the purpose choices, matching the "1" to "4" strings stored on
            // click.
            Map<Integer,String> purposeMap=initBean.getBaseDirectonaryConfigs().get(9).getTags();
            purposeText1.setText(purposeMap.get(1));
            purposeText2.setText(purposeMap.get(2));
            purposeText3.setText(purposeMap.get(3));
            purposeText4.setText(purposeMap.get(4));

            // Tag key n labels featureCheck n, and that box sets bit n−1 of featureMask.
            Map<Integer,String> featureMap=initBean.getBaseDirectonaryConfigs().get(14).getTags();
            featureCheck1.setText(featureMap.get(1));
            featureCheck2.setText(featureMap.get(2));
            featureCheck3.setText(featureMap.get(3));
            featureCheck4.setText(featureMap.get(4));
            featureCheck5.setText(featureMap.get(5));
            featureCheck6.setText(featureMap.get(6));
            featureCheck7.setText(featureMap.get(7));
            featureCheck8.setText(featureMap.get(8));
            featureCheck9.setText(featureMap.get(9));
            featureCheck10.setText(featureMap.get(10));
            featureCheck11.setText(featureMap.get(11));
            featureCheck12.setText(featureMap.get(12));
        }



    }

    @Override
    public void onOptionSelected(int selectOption) {
        // Only step numbers inside the prompt array change the message; a higher number leaves the
        // previous text in place.
        if (noviceStrings.length > selectOption) {
            String question;

            // The step 1 prompt is a format string filled with a gender label. The "girl" default
            // means a missing gender also reads as 女神.
            if (selectOption == 1) {
                String str = preferences.getString("gender", "girl");
                question = String.format(noviceStrings[selectOption], ("girl".equals(str) ? "女神" : "男神"));
            } else {
                question = noviceStrings[selectOption];
            }
            messageText.setText(question);
        }

        // Each case hides the section just answered and reveals the next, in the fixed order
        // gender, height, weight, date of birth, experience, purpose, feature, body fat.
        switch (selectOption) {
            case 1:
                // height
                genderLayout.setVisibility(View.GONE);
                heightPicker.setVisibility(View.VISIBLE);
                g.b(activity, "height_selector");
                break;
            case 2:
                // weight
                g.b(activity, "weight_selector");
                heightPicker.setVisibility(View.GONE);
                weightBar.setVisibility(View.VISIBLE);
                // Posts a NoviceCollectionRunnable holding this activity to run one second later
                // on the looper of the calling thread.
                new Handler().postDelayed(new NoviceCollectionRunnable(this), 1000);
                break;
            case 3:
                // dob
                g.b(activity, "age_selector");
                weightBar.setVisibility(View.GONE);
                dobPicker.setVisibility(View.VISIBLE);
                break;
            case 4:
                //experience
                g.b(activity,"experience_selector");
                dobPicker.setVisibility(View.GONE);
                experienceLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                //purpose
                g.b(activity,"purpose_selector");
                experienceLayout.setVisibility(View.GONE);
                purposeLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                //feature
                g.b(activity,"tag_selector");
                purposeLayout.setVisibility(View.GONE);
                featureLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                //bodyfat
                g.b(activity,"fat_selector");
                featureLayout.setVisibility(View.GONE);
                bodyfatLayout.setVisibility(View.VISIBLE);
                // The body fat images depend on the saved gender, so they are set when this
                // section opens, after the gender step has stored it.
                setFatImages();
                break;
            case 8:
                g.b(activity, "collect_result");
                // Last step: opens the result screen, then calls onBackPressed on this one.
                startActivity(new Intent(this,NoviceResultActivity.class));
                onBackPressed();
                break;

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Box n controls bit n−1 of featureMask (box 1 is 1, box 12 is 2048), so the twelve boxes
        // use the low 12 bits.
        switch (buttonView.getId()) {
            case R.id.feature_check1:
                if (isChecked) {
                    featureMask |= 1;
                }else{
                    // XOR flips the bit. Once ticking box 1 has set it, unticking clears it; for
                    // example, mask 5 becomes 4.
                    featureMask ^= 1;
                }

                break;
            case R.id.feature_check2:
                if (isChecked) {
                    featureMask |= 2;
                }else{
                    featureMask ^= 2;
                }
                break;
            case R.id.feature_check3:
                if (isChecked) {
                    featureMask |= 4;
                }else{
                    featureMask ^= 4;
                }
                break;
            case R.id.feature_check4:
                if (isChecked) {
                    featureMask |= 8;
                }else{
                    featureMask ^= 8;
                }
                break;
            case R.id.feature_check5:
                if (isChecked) {
                    featureMask |= 16;  //0x10
                }else{
                    featureMask ^= 16;  //0x10
                }
                break;
            case R.id.feature_check6:
                if (isChecked) {
                    featureMask |= 32;
                }else{
                    featureMask ^= 32;
                }
                break;
            case R.id.feature_check7:
                if (isChecked) {
                    featureMask |= 64;
                }else{
                    featureMask ^= 64;
                }
                break;
            case R.id.feature_check8:
                if (isChecked) {
                    featureMask |= 128;
                }else{
                    featureMask ^= 128;
                }
                break;
            case R.id.feature_check9:
                if (isChecked) {
                    featureMask |= 256;
                }else{
                    featureMask ^= 256;
                }
                break;
            case R.id.feature_check10:
                if (isChecked) {
                    featureMask |= 512;
                }else{
                    featureMask ^= 512;
                }
                break;
            case R.id.feature_check11:
                if (isChecked) {
                    featureMask |= 1024;
                }else{
                    featureMask ^= 1024;
                }
                break;
            case R.id.feature_check12:
                if (isChecked) {
                    featureMask |= 2048;
                }else{
                    featureMask ^= 2048;
                }
                break;

        }
    }

    // 体脂图片按性别显示。
    private void setFatImages() {
        // Any gender other than "boy", including none saved, selects the female image set.
        int[] fatImages = null;
        String gender = preferences.getString("gender", null);
        if ("boy".equals(gender)) {
            fatImages = boyFatImages;
        } else {
            fatImages=girlFatImages;
        }

        // The six slots take fatImages[0] to fatImages[5] in order. Both arrays hold exactly six
        // entries, which these fixed indexes rely on.
        bodyfatImage1.setBackgroundResource(fatImages[0]);
        bodyfatImage2.setBackgroundResource(fatImages[1]);
        bodyfatImage3.setBackgroundResource(fatImages[2]);
        bodyfatImage4.setBackgroundResource(fatImages[3]);
        bodyfatImage5.setBackgroundResource(fatImages[4]);
        bodyfatImage6.setBackgroundResource(fatImages[5]);
    }
}
