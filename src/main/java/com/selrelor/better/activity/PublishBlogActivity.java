/*
 * Lets the user write a post with text and pictures and publish it. It is published as a fitness
 * update, or as a group post when the intent extra from_group equals "from_group"; group posts get
 * a longer length limit and no label or share options. Pictures live in selectedImages, with a
 * HINT placeholder from addDefaultImage kept as the last entry, so a size of 1 means no real
 * picture. Tapping publish sets publishing and hands publishHandler to clearCompressedCache, and
 * publishBlog or uploadBlog sends the post. After a post, buildShareText and shareNext walk
 * through the chosen share platforms one per call, and exitPage clears the saved draft before
 * leaving.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.PublishImageAdapter;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.api.ApiClient;
import com.selrelor.better.bean.PublishBlobBean;
import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.ui.PhotoBaseActivity;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.LoginPrefs;
import com.selrelor.better.util.ShareHelper;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.view.SelectPicturePopupWindow;
import com.selrelor.better.wiget.SaveDraftDialog;
import com.umeng.socialize.UMShareListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发表动态
 */
public class PublishBlogActivity extends PhotoBaseActivity {

    /**
     * Grid that shows selectedImages; it gets a new PublishImageAdapter every time that list
     * changes.
     */
    GridView picGrid;

    PublishImageAdapter picAdapter;

    SelectPicturePopupWindow popupWindow;

    /**
     * Path of a camera capture; when it is non-null, a result with request code 200 inserts it
     * into selectedImages just before the placeholder.
     */
    String capturePath;

    private RelativeLayout bodyLayer;

    private RelativeLayout bodyBackground;

    private ImageView bodyClose;

    private TextView bodyTitle;

    private TextView bodyContent;

    /**
     * Chosen pictures plus the trailing placeholder. checkImages treats a size of 0 or 1 as no
     * picture, and the share methods read entry 0 as the share image.
     */
    List<SelectImageBean> selectedImages = new ArrayList<SelectImageBean>();

    /**
     * Share platform flags toggled by the three share icons. Each can be switched on only while a
     * real picture is selected, and all three are reset when the list drops back to the
     * placeholder alone; exitPage keeps the page open while any of them is set.
     */
    private boolean qzoneSelected = false;

    private boolean sinaSelected = false;

    private boolean wechatSelected = false;

    /**
     * Course context from the launching intent. A non-empty courseName turns on the completion
     * header, the course share text and the lucky-draw page on exit.
     */
    private String courseId;

    private String courseName;

    private String progress;

    private String planId;

    private String calorie;

    /**
     * Taken from the label picker's publish_label_isactivity extra. It selects the campaign share
     * text and, when there is no course, the competition result page on exit.
     */
    private boolean fromLabelActivity = false;

    private RelativeLayout labelButton;

    private TextView labelText;

    /**
     * Label id returned by the label picker under request code 10 and sent with publishBlog.
     */
    private String publishSubId;

    private TextView contentHint;

    private ImageView tencentShareIcon;

    private ImageView wechatShareIcon;

    private ImageView sinaShareIcon;

    /**
     * Holds the draft, keyed by "publish_blob_" plus the stored user_id, and the one-time
     * activity_label flag for the label tip.
     */
    private LoginPrefs preferenceHelper;

    public static final String className = PublishBlogActivity.class.getCanonicalName();

    /**
     * Created on first use in confirmExit and reused for later back presses.
     */
    private SaveDraftDialog exitDialog;

    /**
     * Result of a publish. buildShareText does nothing while it is null, and its weibo id goes to
     * every share call as a string.
     */
    PublishBlobBean publishBean;

    private String shareText = "";

    /**
     * Picks the share text in priority order: the campaign text when the label came from an
     * activity, the generic text when there is no course, otherwise a completion text. For
     * example, courseName "腹肌", progress "3" and calorie "120" give
     * "我在better健身完成了【腹肌】第3次消耗了120大卡". It then starts the share chain.
     */
    final void buildShareText() {
        if (publishBean == null) {
            return;
        }

        if (fromLabelActivity) {
            shareText = "我在better参加#中国好身材#活动赢10W现金，快帮我点赞吧";
        } else if (TextUtils.isEmpty(courseName)) {
            shareText = "我在better发表了健身动态，不看后悔哦~";
        } else {
            shareText = "我在better健身完成了【" + courseName + "】第" + progress + "次消耗了" + calorie
                + "大卡";
        }

        shareNext();
    }

    /**
     * Starts at most one share per call, in the order WeChat Moments, Sina, QZone. The Sina and
     * QZone flags are cleared before their share starts, so the next call moves past them; the
     * WeChat flag is left set here and is cleared in onShareFailed for WEIXIN_CIRCLE.
     */
    private void shareNext() {
        if (wechatSelected) {
            shareWeixinCircle();
        } else if (sinaSelected) {
            sinaSelected = false;
            shareSina();
        } else if (qzoneSelected) {
            qzoneSelected = false;
            shareQzone();
        }
    }

    /**
     * Each share call sends the share text, the posted text, the post id and the path of entry 0
     * of selectedImages, so the list must not be empty here.
     */
    private void shareWeixinCircle() {
        ShareHelper.shareWeixinCircle(shareText, contentText, publishBean.getWeiboId() + "",
            selectedImages.get(0).getImagePath(), PublishBlogActivity.this, shareListener);
    }

    private void shareSina() {
        ShareHelper.shareSina(shareText, contentText, publishBean.getWeiboId() + "", selectedImages
            .get(0).getImagePath(), PublishBlogActivity.this, shareListener);
    }

    private void shareQzone() {
        ShareHelper.shareQzone(shareText, contentText, publishBean.getWeiboId() + "", selectedImages
            .get(0).getImagePath(), PublishBlogActivity.this, shareListener);
    }

    /**
     * Saves the text under a per-user key so each logged-in user keeps a separate draft; exitPage
     * passes an empty string to clear it.
     */
    void saveDraft(String draft) {
        preferenceHelper.saveString("publish_blob_" + preferenceHelper.getString("user_id"), draft);
    }

    /**
     * Raw intent extra; group mode applies only when it equals "from_group".
     */
    String fromGroup;

    /**
     * Target group id for uploadBlog, read from the group_id extra.
     */
    private String groupId;

    public final int modeFirst = 1;

    public final int modeSecond = 2;

    public final int modeThird = 3;

    /**
     * Passed to clearCompressedCache when publish is tapped.
     */
    public Handler publishHandler = new PublishBlogHandler(this);

    /**
     * Text sent with the post: the edit text, prefixed with the chosen label and "#" when a label
     * was picked. The share helpers also read it.
     */
    String contentText;

    /**
     * Set when publish is tapped; while it is true, further taps on publish only show a wait
     * toast.
     */
    boolean publishing = false;

    private UMShareListener shareListener = new PublishBlogShareListener(this);

    boolean firstShow = true;

    /**
     * Clears the flag of the failed platform so neither shareNext nor exitPage waits on it, then
     * starts the next chosen platform and tries to leave. Example: WeChat fails with Sina also
     * chosen, so the WeChat flag is cleared, shareNext clears the Sina flag and starts Sina, and
     * exitPage finishes the page unless QZone is still set.
     */
    public void onShareFailed(com.umeng.socialize.bean.SHARE_MEDIA platform, int stCode) {
        AppLogger.error(className, "分享失败：" + stCode);

        if (platform == com.umeng.socialize.bean.SHARE_MEDIA.SINA) {
            sinaSelected = false;
        } else if (platform == com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE) {
            wechatSelected = false;
        } else if (platform == com.umeng.socialize.bean.SHARE_MEDIA.QZONE) {
            qzoneSelected = false;
        }
        shareNext();
        exitPage();

    }

    /**
     * Overlays shown as soon as a publish starts; sharingLayout also gets its own touch listener
     * in bindListeners.
     */
    RelativeLayout progressLayout;

    RelativeLayout sharingLayout;

    /**
     * Checks for empty before calling equals, so a missing extra counts as normal mode rather than
     * failing.
     */
    protected boolean isFromGroup() {
        return !TextUtils.isEmpty(fromGroup) && fromGroup.equals("from_group");
    }

    private LinearLayout shareLayout;

    /**
     * Sets the layout before the super call and the lookups below. The placeholder is added before
     * the first adapter is built, so the grid starts with that entry.
     */
    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_publish_blog);
        super.initViews(state);

        tvTitle.setText("发表动态");
        tvAdd.setTextColor(Color.parseColor("#f41a11"));
        tvAdd.setText("发表");

        picGrid = (GridView) findViewById(R.id.social_blog_add_more_pic);
        addDefaultImage();
        picAdapter = new PublishImageAdapter(selectedImages, PublishBlogActivity.this, 22);
        picGrid.setAdapter(picAdapter);
        contentHint = (TextView) findViewById(R.id.tv_publish_dynamic_content);
        contentEdit = (EditText) findViewById(R.id.edit_publish_text);
        labelButton = (RelativeLayout) findViewById(R.id.social_label_btn);
        labelText = (TextView) findViewById(R.id.tv_blog_label);
        shareLayout = (LinearLayout) findViewById(R.id.lin_publish_share);
        tencentShareIcon = (ImageView) findViewById(R.id.image_publish_tengx);
        sinaShareIcon = (ImageView) findViewById(R.id.image_publish_siga);
        wechatShareIcon = (ImageView) findViewById(R.id.image_publish_wx);

        bodyLayer = (RelativeLayout) findViewById(R.id.rel_body_layer);
        bodyBackground = (RelativeLayout) findViewById(R.id.rel_body_back);
        bodyClose = (ImageView) findViewById(R.id.image_publish_body_close);
        bodyTitle = (TextView) findViewById(R.id.tv_publish_body_title);
        bodyContent = (TextView) findViewById(R.id.tv_publish_body_content);
        progressLayout = (RelativeLayout) findViewById(R.id.rel_progress);
        sharingLayout = (RelativeLayout) findViewById(R.id.rel_publish_sharing);
        initPopup();
    }

    /**
     * Appends the placeholder. Its path is a fixed marker rather than a file, and openImagePicker
     * filters it out by its HINT type.
     */
    private void addDefaultImage() {
        SelectImageBean image = new SelectImageBean();
        image.setImagePath("special_item_social");
        image.setImageType(SelectImageBean.ImageType.HINT);
        selectedImages.add(image);
    }

    /**
     * A plan id that is null, empty or "0" counts as no plan.
     */
    private boolean hasPlanId() {
        return !TextUtils.isEmpty(planId) && !planId.equals("0");
    }

    /**
     * Reads the course and group extras, sets the text limit to 950 characters in group mode or
     * 450 otherwise, builds the header line and restores the draft. The extras and length filter
     * are only applied when an intent exists.
     */
    @Override
    protected void initData() {
        preferenceHelper = LoginPrefs.getInstance(PublishBlogActivity.this);

        Intent intent = getIntent();

        if (intent != null) {
            courseId = intent.getStringExtra("course_id");
            courseName = intent.getStringExtra("course_name");
            progress = intent.getStringExtra("progress");
            planId = intent.getStringExtra("plan_id");
            calorie = intent.getStringExtra("calorie");
            fromGroup = intent.getStringExtra("from_group");
            groupId = intent.getStringExtra("group_id");
            if (isFromGroup()) {
                tvTitle.setText("发帖子");
                labelButton.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                contentEdit.setMaxEms(950);
                findViewById(R.id.vm_line).setVisibility(View.GONE);
                InputFilter[] filter = new InputFilter[1];
                filter[0] = new InputFilter.LengthFilter(950);
                contentEdit.setFilters(filter);
            } else {
                InputFilter[] filter = new InputFilter[1];
                filter[0] = new InputFilter.LengthFilter(450);
                contentEdit.setFilters(filter);
            }
        }

        // The header counts days (天) when a plan id is present and times (次) otherwise.
        if (!TextUtils.isEmpty(courseName)) {
            String progressName = "次";
            if (hasPlanId()) {
                progressName = "天";
            }
            String content = "刚刚完成了【" + courseName + "】第" + progress + progressName;
            // The prefix 刚刚完成了 is five characters long, so 【 sits at index 5. For a two-character
            // course name the red span runs from 5 to an exclusive end of 2 + 7 = 9, covering 【,
            // both name characters and 】.
            SpannableString header = new SpannableString(content);
            // highlight the course name together with its 【】 brackets
            header.setSpan(new ForegroundColorSpan(Color.RED), 5, courseName.length() + 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentHint.setText(header);
        } else {
            contentHint.setVisibility(View.GONE);
        }
        // Restores the draft stored under the current user's key.
        String draft =
            preferenceHelper.getString("publish_blob_" + preferenceHelper.getString("user_id"));
        contentEdit.setText(draft);

        // Called with no handler here and in onDestroy; only the publish tap passes
        // publishHandler.
        clearCompressedCache(null);

    }

    /**
     * Sets the tip bubble's top margin to the label button's on-screen y minus the bubble's
     * height. For example, a button at y 1200 and a bubble 300 tall give a margin of 900. This
     * reads laid-out sizes, which is why onWindowFocusChanged calls it rather than initViews.
     */
    public void positionPopup() {
        int top = labelButton.getTop();
        int[] location = new int[2];
        labelButton.getLocationOnScreen(location);
        int left = location[0];
        int bottom = location[1];
        int popHeight = bodyBackground.getHeight();
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) bodyBackground.getLayoutParams();
        params.topMargin = bottom - popHeight;
        bodyLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Outside group mode, shows the label tip only once: the activity_label flag is saved as soon
     * as the tip is positioned. By the time window focus arrives, the views have been laid out, so
     * getHeight returns a real size.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (TextUtils.isEmpty(fromGroup) || !fromGroup.equals("from_group")) {
            if (!preferenceHelper.getBoolean("activity_label")) {
                positionPopup();
                preferenceHelper.saveBoolean("activity_label", true);
            }
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        picGrid.setOnItemClickListener(new PublishBlogImageClickListener(this));
        tvAdd.setOnClickListener(this);
        labelButton.setOnClickListener(this);
        tencentShareIcon.setOnClickListener(this);
        sinaShareIcon.setOnClickListener(this);
        wechatShareIcon.setOnClickListener(this);
        bodyClose.setOnClickListener(this);
        bodyLayer.setOnTouchListener(new PublishBlogTouchListener(this));
        contentEdit.addTextChangedListener(new PublishBlogTextWatcher(this));
        sharingLayout.setOnTouchListener(new PublishBlogBlockTouchListener(this));
    }

    /**
     * Builds the picture source popup once, sized to the full display width and height.
     */
    private void initPopup() {
        PublishBlogPopClickListener menuClickListener = new PublishBlogPopClickListener(this);
        popupWindow = new SelectPicturePopupWindow(PublishBlogActivity.this, menuClickListener);
        popupWindow.setWidth(getDisplayWidth());
        popupWindow.setHeight(getDisplayHeight());
    }

    /**
     * Shows the popup centred on the root layout with a y offset of 600, and hides the soft
     * keyboard from the focused view.
     */
    void showPopup(int parrent) {
        popupWindow.showAtLocation((View) PublishBlogActivity.this.findViewById(R.id.publish_blog_layout),
            Gravity.CENTER, 0, 600);
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends only real pictures to ImgPickerActivity, so the placeholder is never part of the
     * returned selection. Request code 100 brings the result back to onActivityResult.
     */
    final void openImagePicker() {
        Intent imgIntent = new Intent(this, ImgPickerActivity.class);
        List<SelectImageBean> imageBeans = new ArrayList<SelectImageBean>();
        for (SelectImageBean bean : selectedImages) {
            if (bean.getImageType() != SelectImageBean.ImageType.HINT) {
                imageBeans.add(bean);
            }
        }
        imgIntent.putExtra("selected_pic", (Serializable) imageBeans);
        imgIntent.putExtra("form_publish", true);
        startActivityForResult(imgIntent, 100);
    }

    /**
     * Every result goes to ShareHelper before the RESULT_OK check, so cancelled results reach it
     * too. The request codes are 100 for the picker, 200 for the camera and 10 for the label
     * picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        ShareHelper.forwardActivityResult(requestCode, resultCode, imageReturnedIntent, this);

        if (RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == 100) {
            // The picker returns the complete new selection, so the list is replaced rather than
            // merged and the placeholder is appended again. If no picture came back, only the
            // placeholder remains and the share flags are cleared.
            List<SelectImageBean> result =
                (List<SelectImageBean>) imageReturnedIntent.getSerializableExtra("selected_pic");
            if (result != null) {
                selectedImages.clear();
                selectedImages.addAll(result);
                addDefaultImage();
                if (selectedImages.size() == 1) {
                    sinaSelected = false;
                    qzoneSelected = false;
                    wechatSelected = false;
                }
                picAdapter = new PublishImageAdapter(selectedImages, PublishBlogActivity.this, 22);
                picGrid.setAdapter(picAdapter);
            }
        } else if (requestCode == 200) {
            if (capturePath != null) {
                SelectImageBean bean = new SelectImageBean();
                bean.setImagePath(capturePath);
                bean.setImageType(SelectImageBean.ImageType.PHOPO);
                bean.setSelect(true);
                // Inserting at size - 1 keeps the placeholder last. With two pictures and the
                // placeholder (size 3), the capture goes to index 2 and the placeholder moves to
                // 3.
                selectedImages.add(selectedImages.size() - 1, bean);
            }
            picAdapter = new PublishImageAdapter(selectedImages, PublishBlogActivity.this, 22);
            picGrid.setAdapter(picAdapter);
        } // 选择标签
        else if (requestCode == 10) {
            if (imageReturnedIntent != null) {
                // A blank label leaves the current label text, but the sub id and activity flag
                // are still replaced.
                String label = imageReturnedIntent.getStringExtra("publish_label");
                publishSubId = imageReturnedIntent.getStringExtra("publish_subid");
                fromLabelActivity =
                    imageReturnedIntent.getBooleanExtra("publish_label_isactivity", false);
                if (!TextUtils.isEmpty(label)) {
                    labelText.setText(label);
                }
            }
        }
    }

    /**
     * Sends a normal post with its course, plan and label data; selectedImages is passed as it
     * stands, placeholder included.
     */
    final void publishBlog(String content) {
        sharingLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        ApiClient.publishBlog(PublishBlogActivity.this, courseId, courseName, planId, content,
            publishSubId, selectedImages, new PublishBlogRequestCallback(this));
    }

    /**
     * Group post; the pictures come from listCompressedImages rather than from selectedImages.
     */
    final void uploadBlog(String content) {
        progressLayout.setVisibility(View.VISIBLE);
        sharingLayout.setVisibility(View.VISIBLE);
        List<SelectImageBean> sendImages = listCompressedImages();
        ApiClient.publishGroupPost(PublishBlogActivity.this, content, groupId, sendImages,
            new PublishBlogGroupCallback(this));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_train_add) {
            if (publishing) {
                ToastUtils.showShortToast(PublishBlogActivity.this, "正在发表，请稍后！");
                return;
            }
            if (isFromGroup()) {
            }

            // Empty text is allowed only when at least one real picture is selected.
            contentText = contentEdit.getText().toString();

            if (TextUtils.isEmpty(contentText)) {
                if (checkImages(false)) {
                    ToastUtils.showShortToast(PublishBlogActivity.this, "请输入内容");
                    return;
                }
            }

            // Any label other than the default "#选择标签" is put in front. For example, label "#跑步"
            // and text "hi" give "#跑步#hi".
            if (labelText.getText() != null && !labelText.getText().equals("#选择标签")) {
                contentText = labelText.getText().toString() + "#" + contentText;
            }
            // The overlays go up before the cache call, so progress shows at once and
            // sharingLayout's touch listener covers the page.
            publishing = true;
            progressLayout.setVisibility(View.VISIBLE);
            sharingLayout.setVisibility(View.VISIBLE);
            clearCompressedCache(publishHandler);

        } else if (viewId == R.id.image_publish_icon_delete) {
            // The delete icon carries its grid position as an Integer tag, and a position at or
            // past the list size is ignored. Dropping to the placeholder alone clears all share
            // flags.
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                if (selectedImages != null && selectedImages.size() > position) {
                    selectedImages.remove(position);
                    if (selectedImages == null || selectedImages.size() == 0
                        || selectedImages.size() == 1) {
                        sinaSelected = false;
                        qzoneSelected = false;
                        wechatSelected = false;
                    }
                    picAdapter = new PublishImageAdapter(selectedImages, PublishBlogActivity.this, 22);
                    picGrid.setAdapter(picAdapter);
                }
            }
        } else if (viewId == R.id.social_label_btn) {
            Intent intent = new Intent(this, PublishLabelActivity.class);
            startActivityForResult(intent, 10);
        } else if (viewId == R.id.image_publish_tengx) {
            if (!qzoneSelected) {
                if (ShareHelper
                    .isPlatformInstalled(this, com.umeng.socialize.bean.SHARE_MEDIA.QZONE)) {
                    if (!checkImages(true)) {
                        qzoneSelected = true;
                        tencentShareIcon.setImageResource(R.drawable.qzone_select);
                        com.umeng.a.g.b(activity, "publish_blog_qzone");
                    }
                }
            } else {
                qzoneSelected = false;
                tencentShareIcon.setImageResource(R.drawable.qzone);
            }
        } else if (viewId == R.id.image_publish_siga) {
            if (!sinaSelected) {
                if (!checkImages(true)) {
                    sinaSelected = true;
                    sinaShareIcon.setImageResource(R.drawable.sina_select);
                    com.umeng.a.g.b(activity, "publish_blog_sina");
                }
            } else {
                sinaSelected = false;
                sinaShareIcon.setImageResource(R.drawable.sina);
            }
        } else if (viewId == R.id.image_publish_wx) {
            if (!wechatSelected) {
                if (ShareHelper
                    .isPlatformInstalled(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN)) {
                    if (!checkImages(true)) {
                        wechatSelected = true;
                        wechatShareIcon.setImageResource(R.drawable.wx_circle_select);
                        com.umeng.a.g.b(activity, "publish_blog_wxcircle");
                    }
                }
            } else {
                wechatSelected = false;
                wechatShareIcon.setImageResource(R.drawable.wx_circle_nomal);
            }
        } else if (viewId == R.id.image_publish_body_close) {
            bodyLayer.setVisibility(View.GONE);
        } else if (viewId == R.id.tv_train_back) {
            if (!confirmExit()) {
                onBackPressed();
            }
        }
    }

    /**
     * Returns true when there is no real picture, meaning the list is empty or holds only the
     * placeholder; showToast asks the user to pick a picture first.
     */
    private boolean checkImages(boolean showToast) {
        if (selectedImages == null || selectedImages.size() == 0 || selectedImages.size() == 1) {
            if (showToast) {
                ToastUtils.showShortToast(PublishBlogActivity.this, "请先选择图片");
            }
            return true;
        }
        return false;
    }

    /**
     * Always clears the draft and returns false. Group mode finishes at once. Otherwise the page
     * stays open while any share flag is set; when none is, it opens the lucky-draw page after a
     * course post or the competition result page after a campaign label, then finishes.
     */
    final boolean exitPage() {
        saveDraft("");
        if (!TextUtils.isEmpty(fromGroup) && fromGroup.equals("from_group")) {
            finish();
            return false;
        }
        if (wechatSelected || sinaSelected || qzoneSelected) {
            return false;
        } else {
            if (!TextUtils.isEmpty(courseName)) {
                IntentNavigator
                    .openLuckDraw(PublishBlogActivity.this, fromLabelActivity);
            } else if (fromLabelActivity) {
                IntentNavigator.openCompetitionResult(PublishBlogActivity.this);
            }
            finish();
            return false;
        }
    }

    /**
     * The back key is consumed while the draft dialog is shown, so the page stays until the
     * dialog's listener acts.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confirmExit()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false when there is no text to save. Otherwise it shows the save-draft dialog,
     * creating it on first use and setting its ensure listener through the SaveDraftDialog class
     * rather than the instance.
     */
    private boolean confirmExit() {
        if (contentEdit.getText() == null || contentEdit.getText().length() == 0) {
            return false;
        } else {
            if (exitDialog == null) {
                exitDialog = new SaveDraftDialog(PublishBlogActivity.this, true);
                SaveDraftDialog
                    .setEnsureListener(new PublishBlogDraftListener(this));
            }
            exitDialog.show();
            return true;
        }
    }

    /**
     * Post text field, looked up in initViews; its content is the draft and the body of the post.
     */
    EditText contentEdit;

    /**
     * Clears the compressed image cache on exit, as initData does on start.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCompressedCache(null);
    }

}
