/*
 * Push message handler registered by AppApplication. Custom messages are not displayed; a
 * TrackClickTask is posted to report their click. In case 1 a notification is built from a custom
 * RemoteViews layout; every other value uses the library's default notification.
 */
package com.selrelor.better.application;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.selrelor.better.R;
import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {
    final AppApplication application;

    PushMessageHandler(AppApplication app) {
        application = app;
    }

    @Override
    public void dealWithCustomMessage(final Context context,
            com.umeng.message.a.a_2 msg) {
        // new Handler() binds to the calling thread's Looper, so tracking runs later on that
        // thread rather than inside this callback.
        Handler handler = new Handler();
        handler.post(new TrackClickTask(this, msg));
    }

    /**
     * 样式为1时使用自定义布局的通知
     */
    @Override
    public Notification getNotification(Context context,
            com.umeng.message.a.a_2 msg) {
        Notification n = null;
        switch (msg.A) {
        case 1:
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Title, text, large bitmap and small icon resource are filled into the
            // notification_view layout from the message and the base class's icon lookups.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view);
            views.setTextViewText(R.id.notification_title, msg.n);
            views.setTextViewText(R.id.notification_text, msg.o);
            views.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
            views.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
            builder.setContent(views);
            // A notification without a small icon is refused by the system, so the same icon as
            // in the custom view is set.
            builder.setSmallIcon(getSmallIconId(context, msg));
            // Title, text and ticker are also set on the builder, and auto-cancel dismisses the
            // notification when it is tapped.
            builder.setContentTitle((CharSequence) msg.n).setContentText((CharSequence) msg.o).setTicker(msg.m).setAutoCancel(true);
            n = builder.build();
            // Assigning contentView after build puts the custom layout on the finished
            // notification.
            n.contentView = views;
            break;
        default:
            n = super.getNotification(context, msg);
            break;
        }
        return n;
    }

}
