/*
 * Decides what tapping a push notification does. launchApp reads the "better_type" and
 * "better_type_value" extras and starts the matching screen from the application context. Unknown
 * types fall back to the library's default launch. openActivity shows a toast before the default
 * handling.
 */
package com.selrelor.better.application;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.util.AppLogger;
import com.umeng.message.UmengNotificationClickHandler;

class PushClickHandler extends UmengNotificationClickHandler {
    final AppApplication application;

    PushClickHandler(AppApplication application) {
        this.application = application;
    }

    @Override
    public void launchApp(Context context, com.umeng.message.a.a_2 msg) {
        if (msg != null && msg.B != null) {
            String type = msg.B.get("better_type");
            String value = msg.B.get("better_type_value");
            // Routing runs when either extra is non-empty, and a null type is switched as "". So
            // type "" with value "5" reaches the default branch and opens the app, while two empty
            // extras start nothing.
            if (!TextUtils.isEmpty(type) || !TextUtils.isEmpty(value)) {
                switch (type == null ? "" : type) {
                case AppApplication.MSG_TYPE_WEIBO:
                    // For type "2" the value must be a decimal integer; it is parsed here and
                    // passed as the detail id.
                    WeiboDetailsActivity.start(
                            application.getApplicationContext(),
                            Integer.parseInt(value));
                    break;
                case AppApplication.MSG_TYPE_MAIN:
                    Intent intent1 = new Intent(application.getApplicationContext(), MainActivity.class);
                    // The application context is not an activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start a screen from it.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.getApplicationContext().startActivity(intent1);
                    break;
                case AppApplication.MSG_TYPE_EVENT:
                    Intent intent = new Intent(application.getApplicationContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only this branch adds the isPush extra, set to true.
                    intent.putExtra("isPush", true);
                    application.getApplicationContext().startActivity(intent);
                    break;
                default:
                    super.launchApp(context, msg); // 打开App
                    break;
                }
            }
        }
        AppLogger.error(msg.toString());
    }

    @Override
    public void openActivity(Context context, com.umeng.message.a.a_2 msg) {
        // A long toast built from the message is shown, then the library's own handling continues.
        Toast.makeText(context, msg.u, Toast.LENGTH_LONG).show();
        super.openActivity(context, msg);
    }
}
