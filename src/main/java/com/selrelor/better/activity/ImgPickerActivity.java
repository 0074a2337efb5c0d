/*
 * Lets the user pick images from scanned folders and returns the selection. initViews restores any
 * list already selected under KEY_SELECTED_PIC, wires the folder list, the image grid and the
 * folder-spinner toggle, and starts an ImageFolderScanner that reports to scanCallback.
 * showProgress and hideProgress post runnables built on this activity to the UI thread, so other
 * threads may call them. selectedImages is the shared list that isImageSelected and markSelected
 * read, and the complete button returns it with RESULT_OK.
 */
package com.selrelor.better.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.FolderAdapter;
import com.selrelor.better.activity.adapter.PublishImageAdapter;
import com.selrelor.better.ui.PhotoBaseActivity;
import com.selrelor.better.bean.ImageFloder;
import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.image.loader.ImageFolderScanner;
import com.selrelor.better.image.loader.ScanCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgPickerActivity extends PhotoBaseActivity {
	public static final String KEY_SELECTED_PIC = "selected_pic";

	GridView gridView;
	PublishImageAdapter imageAdapter;
	TextView folderSpinner;
	ListView folderListView;
	ImageView spinnerArrow;
	View folderListDivider;

	FolderAdapter folderAdapter;

	View backButton;
	private RelativeLayout progressLayout;
	private TextView completeText;

	boolean folderListVisible = false;
	private boolean loading = false;

	List<SelectImageBean> pickedImages = new ArrayList<SelectImageBean>();

	List<SelectImageBean> selectedImages = new ArrayList<SelectImageBean>();
	List<ImageFloder> imageFolders = new ArrayList<ImageFloder>();

	ImageFloder currentFolder;

	/**
	 * Built at field initialisation, before initViews, so it is ready when the scan starts there.
	 */
	ScanCallback scanCallback = new ImagePickerLoadCallback(this);
	ImageFolderScanner imageScanner;

	final void showProgress() {
		runOnUiThread(new ImagePickerAdapterUpdater(this));
	}

	public void hideProgress() {
		runOnUiThread(new ImageFolderAdapterUpdater(this));
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.social_publish_blog_imgpicker_layout);
		super.initViews(savedInstanceState);

		backButton = findViewById(R.id.social_back);
		backButton.setOnClickListener(this);
		completeText = (TextView) findViewById(R.id.tv_complete);
		completeText.setOnClickListener(this);
		Serializable serializableExtra = getIntent().getSerializableExtra(KEY_SELECTED_PIC);
		// A missing extra, or any type other than a List, keeps the empty default, so the counter
		// below starts at 0.
		if (serializableExtra != null && serializableExtra instanceof List<?>) {
			selectedImages = (List<SelectImageBean>) serializableExtra;
		}
		// Must run after completeText is found and selectedImages is restored, since it reads
		// both.
		updateCompleteText();
		folderSpinner = (TextView) findViewById(R.id.social_spinner);
		folderSpinner.setOnClickListener(this);

		folderListView = (ListView) findViewById(R.id.social_imgs_folders);
		folderListView.setOnItemClickListener(new FolderItemClickListener(this));
		folderListDivider = findViewById(R.id.social_imgs_folders_line);
		spinnerArrow = (ImageView) findViewById(R.id.iv_social_imgpicker_icon);

		gridView = (GridView) findViewById(R.id.social_publish_gridview);
		gridView.setOnItemClickListener(new ImageItemClickListener(this));

		imageScanner = new ImageFolderScanner(this);
		imageScanner.scanImages(scanCallback);

		progressLayout = (RelativeLayout) findViewById(R.id.rel_progress);

	}

	/**
	 * Sets imgBean's flag from whether path equals the path of any selected image. The flag is
	 * cleared first and set at the first match. A null or empty list only clears it. For example,
	 * with selected paths a and b, path b sets true.
	 */
	void markSelected(String path, SelectImageBean imgBean) {
		if (selectedImages != null && selectedImages.size() > 0) {
			imgBean.setSelect(false);
			for (SelectImageBean img : selectedImages) {
				if (img.getImagePath().equals(path)) {
					imgBean.setSelect(true);
					return;
				}
			}
		} else {
			imgBean.setSelect(false);
		}
	}

	/**
	 * A null list counts as 0. For example, three selected images show 完成3/9.
	 */
	final void updateCompleteText() {
		int selectNum = 0;
		if (selectedImages != null) {
			selectNum += selectedImages.size();
		}
		completeText.setText("完成" + selectNum + "/9");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns false for a null path or a null list. Otherwise it does a linear match on image
	 * paths.
	 */
	boolean isImageSelected(String imagePath) {
		if (imagePath == null || selectedImages == null)
			return false;
		for (SelectImageBean img : selectedImages) {
			if (img.getImagePath().equals(imagePath)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.social_back:
			this.finish();
			break;
		case R.id.social_spinner:
			Animation arrowAnim = null;
			// The arrow turns 180 degrees about its centre over 300 ms, opening from 0 to 180 and
			// closing back, and fillAfter holds the end angle. The flag flips only after the views
			// change, so the next tap does the opposite.
			if (folderListVisible) {
				arrowAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				folderListView.setVisibility(View.GONE);
				folderListDivider.setVisibility(View.GONE);
			} else {
				arrowAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				folderListView.setVisibility(View.VISIBLE);
				folderListDivider.setVisibility(View.VISIBLE);
			}
			arrowAnim.setDuration(300);
			arrowAnim.setFillAfter(true);
			spinnerArrow.startAnimation(arrowAnim);
			folderListVisible = !folderListVisible;
			break;
		case R.id.tv_complete:
			Intent intent = new Intent();
			// Returns either the list restored from the intent or the list the activity started
			// with, cast to Serializable for the extra.
			intent.putExtra(KEY_SELECTED_PIC, (Serializable) selectedImages);
			setResult(RESULT_OK, intent);
			finish();
			break;
        default:
            break;
		}
	}
}
