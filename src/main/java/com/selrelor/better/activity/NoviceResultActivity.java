/*
 * Reads the questionnaire answers from "novice_sp" into a CustomCoursesBean, then shows a
 * suggested daily calorie intake, a highlighted BMI band and a training-plan text. onCreate must
 * call loadPreferences before showResult, because every calculation reads courseBean and age. The
 * view button sends the same bean through ApiRequests.addUserTag, and the close button returns to
 * MainActivity.
 */
package com.selrelor.better.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.CustomCoursesBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.CommonUtils;

import java.util.Locale;

public class NoviceResultActivity extends Activity implements View.OnClickListener {

    private Button closeButton;
    private Button viewButton;
    private TextView lightText;
    private TextView healthText;
    private TextView overloadText;
    private TextView fatText;
    private TextView planText;// 训练方案
    private TextView proposeText;// 建议摄入热量值

    // 身份状态提示
    private TextView dietInfoText;
    private CustomCoursesBean courseBean = null;
    // 年龄
    private int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novice_result);
        closeButton = (Button) findViewById(R.id.colse_result);
        viewButton = (Button) findViewById(R.id.result_view_btn);
        lightText = (TextView) findViewById(R.id.result_light);
        healthText = (TextView) findViewById(R.id.result_health);
        overloadText = (TextView) findViewById(R.id.result_overload);
        fatText = (TextView) findViewById(R.id.result_fat);
        planText = (TextView) findViewById(R.id.result_plan);
        proposeText = (TextView) findViewById(R.id.result_propose);
        dietInfoText = (TextView) findViewById(R.id.diet_info);

        courseBean = new CustomCoursesBean();
        loadPreferences();
        showResult();


    }

    private void showResult() {
        // 建议摄入热量值计算
        String intake = "";
        // Anything but "boy", including a missing gender, uses the female formula.
        if ("boy".equals(courseBean.gender)) {
            intake += calculateMaleCalories();
        } else {// 女神们
            intake += calculateFemaleCalories();
        }

        // intake holds the rounded calorie count as text and fills the kca_format template.
        proposeText.setText(String.format(getString(R.string.kca_format),intake));

        // BMI is rounded to one decimal before banding, so 24.04 becomes 24.0 and counts as normal
        // while 24.06 becomes 24.1 and counts as overweight. The bands are below 18.5, 18.5–24,
        // above 24 and below 27, and 27 or more; each highlights one label and sets the diet
        // message.
        courseBean.bmi = calculateBmi();

        // 提示过胖文字信息
        String fatInfo = null;

        // 偏瘦
        if (courseBean.bmi < 18.5f) {
            lightText.setBackgroundResource(R.drawable.conrners_select_bg);
            dietInfoText.setText(getResources().getString(R.string.propose_text_1));
        }
        // 正常
        else if (courseBean.bmi >= 18.5 && courseBean.bmi <= 24f) {
            healthText.setBackgroundResource(R.drawable.conrners_select_bg);
            dietInfoText.setText(getResources().getString(R.string.propose_text_2));
        }
        // 体重超标
        else if (courseBean.bmi > 24f && courseBean.bmi < 27f) {
            overloadText.setBackgroundResource(R.drawable.conrners_select_bg);
            dietInfoText.setText(getResources().getString(R.string.propose_text_3));
        }
        // 超重肥胖
        else if (courseBean.bmi >= 27f) {
            fatInfo = getResources().getString(R.string.fat_text);
            fatText.setBackgroundResource(R.drawable.conrners_select_bg);
            dietInfoText.setText(getResources().getString(R.string.propose_text_4));
        }

        // The plan text starts with the over-27 warning when it applies, then adds the paragraph
        // for experience 1 to 4. Any other experience value adds nothing.
        StringBuffer stringBuffer = new StringBuffer();
        if (fatInfo != null) {
            stringBuffer.append(fatInfo);
        }

        if (courseBean.exper == 1) {
            stringBuffer.append(getResources().getString(R.string.foundation_text_0));
        } else if (courseBean.exper == 2) {
            stringBuffer.append(getResources().getString(R.string.foundation_text_1));
        } else if (courseBean.exper == 3) {
            stringBuffer.append(getResources().getString(R.string.foundation_text_2));
        } else if (courseBean.exper == 4) {
            stringBuffer.append(getResources().getString(R.string.foundation_text_3));
        }
        planText.setText(stringBuffer.toString());

        // Listeners are attached only after every result view has been filled in.
        closeButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
    }

    /**
     * 读取数据
     **/
    private void loadPreferences() {
        // Keys that were never saved default to −1 or null, and those defaults flow into the
        // calculations below.
        SharedPreferences preferences = getSharedPreferences("novice_sp", MODE_PRIVATE);
        courseBean.height = preferences.getInt("height", -1);
        courseBean.weight = preferences.getInt("weight", -1);
        courseBean.exper = preferences.getInt("experience", -1);
        courseBean.birthday = preferences.getString("dob", null);
        age = calculateAge(courseBean.birthday);
        courseBean.gender = preferences.getString("gender", null);
        courseBean.purpose = preferences.getString("purpose", null);
        courseBean.fitType = preferences.getInt("feature", -1);
        courseBean.figure = preferences.getInt("bodyfat", -1);
    }

    private int calculateAge(String birthString) {
        return CommonUtils.getAge(birthString);
    }

    // 计算男性每日热量值。
    // 【655 + (1.38×体重) + (5×身高) - (6.8×年龄)】 * Activity factor
    private int calculateMaleCalories() {
        // Example with weight 70, height 175, age 30 and experience 3: 655 + 96.6 + 875 − 204 =
        // 1422.6, × 1.2 = 1707.12, which rounds to 1707.
        float factor = 655f;
        factor += 1.38f * courseBean.weight;
        factor += courseBean.height * 5;
        factor -= 6.8f * age;
        factor *= getActivityFactor();
        return Math.round(factor);
    }

    // 计算女性每日热量值。
    // 【655 + (9.6×体重) + (1.9×身高) - (4.7×年龄)】 * Activity Factor
    private int calculateFemaleCalories() {
        // Example with weight 55, height 160, age 25 and experience 1: 655 + 528 + 304 − 117.5 =
        // 1369.5, × 1.1 ≈ 1506.45, which rounds to 1506.
        float factor = 655f;
        factor += 9.6f * courseBean.weight;
        factor += 1.9f * courseBean.height;
        factor -= 4.7f * age;
        factor *= getActivityFactor();
        return Math.round(factor);
    }

    // 获取活动因子。
    private float getActivityFactor() {
        // Experience 1 or 2 gives 1.1 and 3 gives 1.2. Anything else, including 4 and the −1
        // default, gives 1.3.
        if (courseBean.exper == 1 || courseBean.exper == 2) {
            return 1.1f;
        } else if (courseBean.exper == 3) {
            return 1.2f;
        } else {
            return 1.3f;
        }
    }

    // 计算BMI值。
    private float calculateBmi() {
        // Height is scaled by 0.01, so centimetres become metres; 70 kg at 175 cm gives 70 /
        // 3.0625 ≈ 22.857.
        double d = courseBean.weight / Math.pow(courseBean.height * 0.01, 2);
        // Locale.US forces a '.' decimal separator so Float.parseFloat can read the text back;
        // 22.857 becomes 22.9.
        String vs = String.format(Locale.US, "%.1f", d);
        return Float.parseFloat(vs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colse_result:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.result_view_btn:
                startPlan();
                break;
        }
    }

    public void startPlan() {

        // Sends the bean built by loadPreferences and showResult; the callback receives this
        // activity.
        ApiRequests.addUserTag(this,courseBean, new NoviceResultCallback(this));
    }
}
