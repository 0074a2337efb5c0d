/*
 * Wraps the share SDK's UMShareAPI and ShareAction to post links and composed images to social
 * platforms and to clear stored platform authorizations. One static UMShareAPI is created lazily
 * by ensureApi and reused by every later call. The per-platform auth and share methods all funnel
 * into deleteAuth and shareLink. shareImages and openShareBoard merge a background, a logo and a
 * code bitmap into one picture through composeImage before attaching it, while openH5Share builds
 * its post from config read through BaseConfig. forwardActivityResult passes an activity's results
 * on to the same API instance.
 */
package com.selrelor.better.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareHelper {
    /**
     * Null until the first ensureApi call, then shared by all methods.
     */
    private static UMShareAPI shareApi = null;

    /**
     * Only the first call creates the instance, so it stays bound to the first activity passed in
     * and later activity arguments are ignored here.
     */
    private static void ensureApi(Activity activity) {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(activity);
        }
    }

    /**
     * Clears any stored Sina authorization rather than starting a login; the listener receives the
     * outcome of the deletion.
     */
    public static void authSina(Activity activity, UMAuthListener listener) {
        ensureApi(activity);
        deleteAuth(activity, SHARE_MEDIA.SINA, listener);
    }

    public static void shareSina(String title, String desp, String id,
            String imgPath, Activity activity, UMShareListener mShareListener) {
        ensureApi(activity);
        // Sina receives the two texts in swapped order
        shareLink(SHARE_MEDIA.SINA, desp, title, id, imgPath, activity, mShareListener);
    }

    public static void authQzone(Activity activity, UMAuthListener listener) {
        ensureApi(activity);
        deleteAuth(activity, SHARE_MEDIA.QZONE, listener);
    }
    
    /**
     * Unlike shareSina, title and desp reach shareLink in their given order.
     */
    public static void shareQzone(String title, String desp, String id,
            String imgPath, Activity activity, UMShareListener mShareListener) {
        ensureApi(activity);
        shareLink(SHARE_MEDIA.QZONE, title, desp, id, imgPath, activity, mShareListener);
    }

    public static void authWeixinCircle(Activity activity, UMAuthListener listener) {
        ensureApi(activity);
        deleteAuth(activity, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
    }

    public static void shareWeixinCircle(String title, String desp, String id,
            String imgPath, Activity activity, UMShareListener mShareListener) {
        ensureApi(activity);
        shareLink(SHARE_MEDIA.WEIXIN_CIRCLE, title, desp, id, imgPath, activity, mShareListener);
    }

    /**
     * Each auth* method delegates here with its own platform.
     */
    public static void deleteAuth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        ensureApi(activity);
        shareApi.deleteOauth(activity, platform, listener);
    }

    public static void shareLink(SHARE_MEDIA platform, String title, String desp, String id,
            String imgPath, Activity activity, UMShareListener mShareListener) {
        ensureApi(activity);
        ShareAction shareAction = new ShareAction(activity);

        String url = "http://share.example/html/blog/" + id + ".do";
        
        shareAction.setPlatform(platform);
        shareAction.withTitle(title);
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
        }
        
        // For SINA the link goes inside the text after a colon, so desp "Run" becomes "Run:"
        // followed by the URL; other platforms get the text and a separate target URL.
        if (platform == SHARE_MEDIA.SINA) {
            shareAction.withText(desp + ":" + url);
        } else {
            shareAction.withText(desp);
            shareAction.withTargetUrl(url);
        }
        
        // The image is optional, and a null or empty path leaves the post text-only.
        if (!TextUtils.isEmpty(imgPath)) {
            Bitmap imgBitmap = BitmapFactory.decodeFile(imgPath);
            UMImage umImg = new UMImage(activity, imgBitmap);
            shareAction.withMedia(umImg);
        }

        shareAction.setCallback(mShareListener);
        shareAction.share();
    }

    /**
     * Does nothing when isPlatformInstalled reports false, which for QQ and QZONE also shows a
     * toast. The image is attached only when all three bitmaps are non-null, and the callback is
     * set only for a non-null listener.
     */
    public static void shareImages(SHARE_MEDIA platform, Bitmap backBitmap, Bitmap logoBitmap, Bitmap codeBitmap, Activity activity, UMShareListener customShareListener) {
        if (isPlatformInstalled(activity, platform)) {
            ensureApi(activity);
            com.umeng.a.g.b(activity, "step_share");
            ShareAction shareAction = new ShareAction(activity);
            shareAction.setPlatform(platform);
            // Only WEIXIN_CIRCLE gets a title, and it repeats the body text.
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareAction.withTitle("\u6211\u521a\u7528better\u5b8c\u6210\u4e86\u8dd1\u6b65\uff0c\u975e\u5e38\u68d2\u7684\u4f53\u9a8c\uff01");
            }
            if (platform == SHARE_MEDIA.SINA) {
                shareAction.withText("\u6211\u521a\u7528better\u5b8c\u6210\u4e86\u8dd1\u6b65\uff0c\u975e\u5e38\u68d2\u7684\u4f53\u9a8c\uff01" + ":" + "http://share.example/");
            } else {
                shareAction.withText("\u6211\u521a\u7528better\u5b8c\u6210\u4e86\u8dd1\u6b65\uff0c\u975e\u5e38\u68d2\u7684\u4f53\u9a8c\uff01");
                shareAction.withTargetUrl("http://share.example/");
            }
            
            if (backBitmap != null && logoBitmap != null && codeBitmap != null) {
                Bitmap imgBitmap = composeImage(backBitmap, logoBitmap, codeBitmap);
                UMImage umImg = new UMImage(activity, imgBitmap);
                shareAction.withMedia(umImg);
            }

            if (customShareListener != null) {
                shareAction.setCallback(customShareListener);
            }

            shareAction.share();

        }
    }

    /**
     * QZONE and WEIXIN_CIRCLE are checked through their host apps, QQ and WEIXIN, because the
     * parameter is remapped before the lookup.
     */
    public static boolean isPlatformInstalled(Activity activity,
            SHARE_MEDIA platform) {
        ensureApi(activity);
        if (platform == SHARE_MEDIA.QZONE) {
            platform = SHARE_MEDIA.QQ;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platform = SHARE_MEDIA.WEIXIN;
        }
        boolean isInstalled = shareApi.isInstall(activity, platform);
        // When the app is missing, QQ shows a toast built from R.string.app_fomat, WEIXIN returns
        // false silently, and SINA is reported as installed so Sina shares still go ahead.
        if (!isInstalled) {
            if (platform == SHARE_MEDIA.QQ) {
                ToastUtils.showShortToast(activity,
                        String.format(activity.getString(R.string.app_fomat), "QQ"));
            } else if (platform == SHARE_MEDIA.WEIXIN) {
            } else if (platform == SHARE_MEDIA.SINA) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    /**
     * Unlike shareImages, this composes the image unconditionally, so all three bitmaps must be
     * non-null. The board offers four platforms and leaves out QZONE.
     */
    public static void openShareBoard(Activity activity, Bitmap backBitmap,
            Bitmap logoBitmap, Bitmap codeBitmap, UMShareListener customShareListener) {
        com.umeng.a.g.b(activity, "step_share");
        Bitmap imgBitmap = composeImage(backBitmap, logoBitmap, codeBitmap);
        UMImage imgMedia = new UMImage(activity, imgBitmap);

        ShareAction shareAction = new ShareAction(activity);
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[4];
        displaylist[0] = SHARE_MEDIA.WEIXIN;
        displaylist[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
        displaylist[2] = SHARE_MEDIA.QQ;
        displaylist[3] = SHARE_MEDIA.SINA;
        shareAction.setDisplayList(displaylist);
        shareAction.withText("\u6211\u521a\u7528better\u5b8c\u6210\u4e86\u8dd1\u6b65\uff0c\u975e\u5e38\u68d2\u7684\u4f53\u9a8c\uff01");
        shareAction.withTargetUrl("http://share.example/");
        shareAction.withMedia(imgMedia);

        if (customShareListener != null) {
            shareAction.setCallback(customShareListener);
        }

        shareAction.open();
    }
    
    /**
     * Takes the title, text and target URL from InitBean, and the image URL is the image base URL
     * with "h5/share.png" appended, so that base must end with a separator. Skips silently if
     * either config value is null, adds QZONE as a fifth platform, and sets no callback.
     */
    public static void openH5Share(Activity activity) {
        InitBean initBean = BaseConfig.getInstance().getInitBean(activity);
        String imgHome = BaseConfig.getInstance().getImgBaseUrl(activity);

        if (initBean != null && imgHome != null) {
            String desp = initBean.baseH5ShareContent;
            String url = initBean.baseH5URL;
            UMImage imgMedia = new UMImage(activity, imgHome + "h5/share.png");
            
            ShareAction shareAction = new ShareAction(activity);
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[5];
            displaylist[0] = SHARE_MEDIA.WEIXIN;
            displaylist[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
            displaylist[2] = SHARE_MEDIA.QQ;
            displaylist[3] = SHARE_MEDIA.SINA;
            displaylist[4] = SHARE_MEDIA.QZONE;
            shareAction.setDisplayList(displaylist);
            shareAction.withTitle(initBean.baseH5SendTitle);
            shareAction.withTargetUrl(url);
            shareAction.withText(desp);
            shareAction.withMedia(imgMedia);
            shareAction.open();
        }
    }

    /**
     * Returns a copy the size of the background, with the code bitmap at its bottom-left edge and
     * the logo directly above it. For a 720x1280 background, a logo 100 high and a code 200 high,
     * the logo is drawn at y=980 and the code at y=1080. Returns null when the background has zero
     * width or height.
     */
    private static Bitmap composeImage(Bitmap backBitmap, Bitmap logoBitmap, Bitmap codeBitmap) {
        Bitmap bitmap = null;

        int backW = backBitmap.getWidth();
        int backH = backBitmap.getHeight();

        int logoW = logoBitmap.getWidth();
        int logoH = logoBitmap.getHeight();

        int codeW = codeBitmap.getWidth();
        int codeH = codeBitmap.getHeight();

        if (backW != 0 && backH != 0) {
            bitmap = Bitmap.createBitmap(backW, backH, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(backBitmap, 0, 0, null);
                canvas.drawBitmap(logoBitmap, 0, backH - logoH - codeH, null);
                canvas.drawBitmap(codeBitmap, 0, backH - codeH, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();

            } catch (Exception e) {

                e.getStackTrace();

            }
        }

        return bitmap;
    }

    /**
     * Hands results from an activity to the shared API so the SDK can finish platform callbacks.
     */
    public static void forwardActivityResult(int requestCode, int resultCode,
            Intent data, Activity activity) {
        ensureApi(activity);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
