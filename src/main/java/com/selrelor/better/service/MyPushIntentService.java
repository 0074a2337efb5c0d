/*
 * Handles a push message from the intent's "body" extra: after the base handling it parses the
 * body into a message, records a click through UTrack, parses the message's u field as JSON and
 * reads "topic". "appName:startService" starts NotificationService, "appName:stopService" stops
 * it, and any other topic does nothing.
 */
package com.selrelor.better.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrelor.better.util.ServiceUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {

    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    protected void a(Context context, Intent intent) {
        super.a(context, intent);
        try {
            String message = intent.getStringExtra("body");
            com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(new JSONObject(message));
            Log.d(TAG, "message=" + message); //消息体
            Log.d(TAG, "custom=" + msg.u); // 自定义消息的内容 
            Log.d(TAG, "title=" + msg.n); // 通知标题
            Log.d(TAG, "text=" + msg.o); // 通知内容
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            JSONObject json = new JSONObject(msg.u);
            // getString throws when "topic" is missing, so such a message ends in the catch below
            // with no service change.
            String topic = json.getString("topic");
            Log.d(TAG, "topic=" + topic); // 获取topic

            if (topic != null && topic.equals("appName:startService")) {
                // Checked first so a running service is not started again and a stopped one is not
                // sent a stop.
                if (!ServiceUtils.isServiceRunning(context, NotificationService.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, NotificationService.class);
                    context.startService(i);
                }
            } else if (topic != null && topic.equals("appName:stopService")) {
                if (ServiceUtils.isServiceRunning(context, NotificationService.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, NotificationService.class);
                    context.stopService(i);
                }
            }

        } catch (Exception e) {
            // Any failure, such as a body or u that is not valid JSON, is only logged.
            Log.e(TAG, e.getMessage());
        }
    }
    
}
