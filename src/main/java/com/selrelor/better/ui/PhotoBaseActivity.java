/*
 * Activity base for screens that take, pick, crop, compress and list photos under the better
 * folder on external storage. Compression runs off the UI thread: compressImages queues an
 * ImageCompressTask on TaskExecutor, which calls saveCompressedBitmap for each image, and
 * clearCompressedCache queues a ClearCacheTask. Results come back as handler messages: 101 after
 * the image at the last index is saved or when the list is empty, 102 on a write failure, 103
 * after clearing. File names are the user id, an underscore and the current millis.
 */
package com.selrelor.better.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.ImgPickerActivity;
import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.util.LoginPrefs;
import com.selrelor.better.util.TaskExecutor;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.image.loader.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名 : PhotoBaseActivity <br/>
 * 描述 : 照相基类 <br/>
 */
public class PhotoBaseActivity extends BaseActivity {
	/**
	 * REQUEST_CAMERA is used by startCameraCapture, and REQUEST_IMAGE_PICK is checked in
	 * onActivityResult. startCrop takes its request code from the caller.
	 */
	protected final int REQUEST_ALBUM = 100;
	protected final int REQUEST_CAMERA = 200;
	protected final int REQUEST_IMAGE_PICK = 300;
	protected String pendingPhotoPath;
	/**
	 * Set as a side effect of createCompressPath; it stays null until that method has run with
	 * storage available.
	 */
	protected String compressDirPath;
	protected TextView tvTitle, tvBack,tvAdd;
	private ClipboardManager clipboardManager;
	@Override
	protected void initViews(Bundle savedInstanceState) {
		tvBack = (TextView) findViewById(R.id.tv_train_back);
		tvTitle = (TextView) findViewById(R.id.tv_train_title);
		tvAdd=(TextView)findViewById(R.id.tv_train_add);
	}

	@Override
	protected void bindListeners() {
		if (tvBack != null) {
			tvBack.setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an ImgPickerActivity started with form_publish set to true passes RESULT_OK back
		// and closes after a successful pick.
		if(resultCode==RESULT_OK&&requestCode==REQUEST_IMAGE_PICK){
			if (this instanceof ImgPickerActivity) {
				Intent intent=getIntent();
				boolean formPub=intent.getBooleanExtra("form_publish", false);
				if(formPub){
					setResult(RESULT_OK);
					this.finish();
				}
			}
		}
	}

	public void startCameraCapture(String filePath) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// EXTRA_OUTPUT has the camera app write the full photo to filePath instead of returning it
		// in the result, so the caller must keep the path for REQUEST_CAMERA.
		Uri uri = Uri.fromFile(new File(filePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void startCrop(String srcPath, int requestCode) {
		Uri uri = Uri.fromFile(new File(srcPath));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Asks for a 1:1 crop scaled to 640x640 JPEG. return-data false means the result is not
		// carried inline in the returned intent.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, requestCode);
	}

	protected void saveCompressedBitmap(Bitmap bitmap, String path1,
			boolean isEnd, Handler handler) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		CompressFormat format = CompressFormat.JPEG;
		// The output name starts as .jpg. The source path picks the format by substring anywhere
		// in the path: "png" gives PNG and a .png name, "webp" gives WEBP, and anything else gives
		// JPEG.
		String path=createCompressPath();
		if (!TextUtils.isEmpty(path1)) {
			if (path1.contains("png")) {
				format = CompressFormat.PNG;
				path = path.replace("jpg", "png");
			} else if (path1.contains("webp")) {
				path = path.replace("jpg", "webp");
				format = CompressFormat.WEBP;
			} else {
				format = CompressFormat.JPEG;
			}
		}
		bitmap.compress(format, 100, baos);
		// Quality steps down from 100 to 80, 60, 40 and 20 while the result is over 150 KB.
		// options reaching 0 ends the loop, so at most five encodings run and the last may still
		// exceed 150 KB. For PNG, Bitmap.compress ignores quality, so every pass gives the same
		// size.
		int options = 80;
		while (baos.toByteArray().length / 1024 > 150 && options>0) {
			baos.reset();
			bitmap.compress(format, options, baos);
			options -= 20;
		}
		FileOutputStream osFile = null;
		try {
			// 将bitmap数据写进本地磁盘
			osFile = new FileOutputStream(path);
			osFile.write(baos.toByteArray());
			osFile.close();
		} catch (IOException ex) {
			// A write failure sends 102. The finally block still closes the streams and recycles
			// the bitmap.
			handler.sendEmptyMessage(102);
			ex.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (osFile != null)
					osFile.close();
				// The bitmap is recycled here, so callers must not use it after this method
				// returns.
				if (bitmap != null)
					bitmap.recycle();
			} catch (Exception e) {
			}
		}
		// 101 is sent for the image marked last, after its write, even if that write failed and
		// 102 was already sent.
		if(isEnd){
			handler.sendEmptyMessage(101);
		}
	}

	public void compressImages(final List<String> imageList,
			final Handler handler) {
		// A null or empty list reports completion with 101 at once, on the calling thread, without
		// starting a task.
		if (imageList == null || imageList.size() == 0) {
			handler.sendEmptyMessage(101);
			return;
		}
		TaskExecutor.getInstance().execute(new ImageCompressTask(this, imageList, handler));
	}
	public void clearCompressedCache(Handler handler) {
		TaskExecutor.getInstance().execute(new ClearCacheTask(this, handler));
	}

	
	
	/**
	 * Builds external/better/take/<user id>_<millis>.jpg and creates its folder, but not the file.
	 * Two calls within the same millisecond return the same path. Without usable storage it
	 * returns "" and shows a toast.
	 */
	public String createTakePhotoPath(){
		String path="";
		if (isSdCardAvailable()) {
			String dirpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/better/";
			dirpath = dirpath + "take/";
			String userid = LoginPrefs.getInstance(this).getString("user_id");
			String currentTime = System.currentTimeMillis() + "";
			String imgName = userid + "_" + currentTime + ".jpg";
			path = dirpath + imgName;
			final File f = new File(path);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
		} else {
			path="";
			ToastUtils.showShortToast(this, "您的sd卡有问题，没有办法发布哦~");
		}
		return path;
	}
	
	
	/**
	 * Uses the same naming in the compress folder and records that folder in compressDirPath.
	 */
	public String createCompressPath(){
		String path="";
		if (isSdCardAvailable()) {
			String dirpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/better/";
			dirpath = dirpath + "compress/";
			compressDirPath=dirpath;
			String userid = LoginPrefs.getInstance(this).getString("user_id");
			String currentTime = System.currentTimeMillis() + "";
			String imgName = userid + "_" + currentTime + ".jpg";
			path = dirpath + imgName;
			final File f = new File(path);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
		} else {
			path="";
			ToastUtils.showShortToast(this, "您的sd卡有问题，没有办法发布哦~");
		}
		return path;
	}
	
	/**
	 * Uses the same naming in the shot folder, but returns null rather than "" and shows no toast
	 * when storage is unusable.
	 */
	public String createShotPath(){
		String path=null;
		if (isSdCardAvailable()) {
			String dirpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/better/";
			dirpath = dirpath + "shot/";
			String userid = LoginPrefs.getInstance(this).getString("user_id");
			String currentTime = System.currentTimeMillis() + "";
			String imgName = userid + "_" + currentTime + ".jpg";
			path = dirpath + imgName;
			final File f = new File(path);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
		} 
		return path;
	}
	
	/**
	 * Returns full paths of files in the compress folder whose names end in jpg, jpeg, png or
	 * webp, in whatever order File.list gives. A missing folder or unusable storage yields an
	 * empty list.
	 */
	public List<String> listCompressedPaths() {
		List<String> fileList = new ArrayList<String>();
		if (isSdCardAvailable()) {
			String dirpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/better/";
			dirpath = dirpath + "compress/";
			File f = new File(dirpath);
			if (f.exists()) {
				String[] ls = f.list();
				if (ls != null) {
					for (String fileName : ls) {
						if (fileName != null) {
							if (fileName.endsWith("jpg")
									|| fileName.endsWith("jpeg")
									|| fileName.endsWith("png")
									|| fileName.endsWith("webp")) {
								fileList.add(dirpath + fileName);
							}
						}
					}
				}
			}
		}
		return fileList;
	}
	
	
	/**
	 * Runs the same scan as listCompressedPaths and wraps each path in a SelectImageBean.
	 */
	public List<SelectImageBean> listCompressedImages() {
		List<SelectImageBean> fileList = new ArrayList<SelectImageBean>();
		if (isSdCardAvailable()) {
			String dirpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/better/";
			dirpath = dirpath + "compress/";
			File f = new File(dirpath);
			if (f.exists()) {
				String[] ls = f.list();
				if (ls != null) {
					for (String fileName : ls) {
						if (fileName != null) {
							if (fileName.endsWith("jpg")
									|| fileName.endsWith("jpeg")
									|| fileName.endsWith("png")
									|| fileName.endsWith("webp")) {
								SelectImageBean sib = new SelectImageBean();
								sib.setImagePath(dirpath + fileName);
								fileList.add(sib);
							}
						}
					}
				}
			}
		}
		return fileList;
	}
	
	
	public int getDisplayWidth(){
		return DisplayUtils.getScreenWidth(this);
	}
	
	public int getDisplayHeight(){
		return  DisplayUtils.getScreenHeight(this);
	}
	
	
	public void copyToClipboard(String content){
		 // Null or empty text does nothing and shows no toast. The clipboard manager is fetched
		 // once and kept in the field shared with pasteFromClipboard.
		 if(!TextUtils.isEmpty(content)){
			 if (clipboardManager == null) {
				    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				}
			 ClipData clipData=ClipData.newPlainText("text", content);
			 clipboardManager.setPrimaryClip(clipData);
			 ToastUtils.showShortToast(this, "号码已复制到剪贴板");
		 } 
	}

	/**
	 * An empty clipboard gives ""; an item that is not text gives the text it stands for.
	 */
	public String pasteFromClipboard(){
		 if (clipboardManager == null) {
			    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			}
		 ClipData clipData= clipboardManager.getPrimaryClip();
		 if (clipData == null || clipData.getItemCount() == 0) {
			 return "";
		 }
		 return clipData.getItemAt(0).coerceToText(this).toString();
	}
	
	public void captureScreenshot(){
		// The path is null when storage is unusable; the success toast is shown either way.
		String screenpath=createShotPath();
		com.a.a.a_2.a().a(this, screenpath);
		ToastUtils.showShortToast(this, "截图成功");
	}
	
	/**
	 * Needs external storage mounted and at least 5 MB free. Example: 4096-byte blocks with 2000
	 * available give 8,192,000 bytes, which is 7 after two integer divisions by 1024, so the
	 * result is true. With 1000 blocks the value is 3, so the result is false.
	 */
	public static boolean isSdCardAvailable() {
		boolean avavliable_outside = false;
		if (Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState())) {
			String innerDir = Environment.getExternalStorageDirectory()
					.getPath();
			StatFs outStatFs = new StatFs(innerDir);
			long outBlockSize = outStatFs.getBlockSize();
			long outAvailableBlocks = outStatFs.getAvailableBlocks();
			long size = outBlockSize * outAvailableBlocks;
			long s = (size / 1024) / 1024;
			if (s >= 5) {
				avavliable_outside = true;
			} else {
				avavliable_outside = false;
			}

		}
		return avavliable_outside;
	}
	
	@Override
	public void onClick(View v) {
		// The back label calls onBackPressed, so it follows the same double-press or exit rule as
		// the hardware key.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_train_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
