/*
 * Shows the About screen. onCreate reveals the shared top bar, sets its title, decodes the logo
 * into iconView and keeps the clipboard service. Two click handlers copy WEIXIN_ID or QQ_NUMBER to
 * the clipboard and toast a confirmation, and onDestroy recycles the logo bitmap that onCreate
 * decoded.
 */
package com.selrelor.better.activity.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.util.BitmapUtils;
import com.selrelor.better.util.ToastUtils;

public class AboutActivity extends Activity {
		
	public static final String WEIXIN_ID = "fitclub_example";
	
	public static final String QQ_NUMBER = "100000001";
	
	private ImageView iconView;
	
	private ClipboardManager clipboardManager;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        RelativeLayout top = (RelativeLayout) this.findViewById(R.id.about_top);
        top.setVisibility(View.VISIBLE);
       
        TextView title = (TextView) this.findViewById(R.id.top_title);
        title.setText(this.getString(R.string.about_text));
        
        iconView = (ImageView) this.findViewById(R.id.about_icon);
        Bitmap bitmap = BitmapUtils.decodeResource(this, R.drawable.logo);
        iconView.setImageBitmap(bitmap);
        
        // Kept in a field because copyToClipboard runs later, on clicks, and needs it each time.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }
	
	/**
	 * 微信号点击监听器
	 * @param v
	 */
	public void onWeixinCopyClick(View v) {
		copyToClipboard(WEIXIN_ID);
	}
	
	/**
	 * QQ群点击监听器
	 * @param v
	 */
	public void onQQCopyClick(View v) {
		copyToClipboard(QQ_NUMBER);
	}
	
	/**
	 * 复制内容到剪切板
	 * @param clipboardText
	 */
	private void copyToClipboard(String clipboardText) {
		// The label "text" is only the clip's description; clipboardText is the content that is
		// copied.
		ClipData clipData = ClipData.newPlainText("text", clipboardText);
		clipboardManager.setPrimaryClip(clipData);
		ToastUtils.showShortToast(getApplicationContext(), getString(R.string.copy_success_text));
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy. Only a BitmapDrawable's bitmap is recycled; any other
		// drawable type, or no drawable at all, is left alone.
		Drawable drawable = iconView.getDrawable();
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				bitmap.recycle();
			}
		}
	}

	/**
	 * 返回
	 * @param view
	 */
	public void onBackClick(View view) {
		finish();
	}
    
}
