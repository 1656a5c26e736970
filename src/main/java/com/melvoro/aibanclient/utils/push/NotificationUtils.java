/*
 * Turns one push message into a system notification whose tap is sent as a broadcast to
 * PushClickReceiver. sendNotification configures a builder, attaches the click PendingIntent, then
 * posts right away when the message has no image. When it has one, it hands the same builder to a
 * Glide bitmap load and posts from whichever callback fires. Either way, only one notification is
 * posted.
 */
package com.melvoro.aibanclient.utils.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.view.receiver.PushClickReceiver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class NotificationUtils {

    /**
     * Any non-empty imageUri makes posting asynchronous, so the notification can appear after this
     * method has returned.
     */
    public static void sendNotification(final PushDataMessageBean dataMessageBean) {
        // On Android 8 and later the notification shows only if a channel with this id already
        // exists.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(MelvoRoClientApplication.mMelvoRoClientApplicationContext, "MESSAGE_CHANNEL_NOTIFICATION");
        // Auto-cancel removes the notification when it is tapped. Alert-once keeps later updates
        // to the same notification from sounding again.
        builder.setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(dataMessageBean.title)
                .setContentText(dataMessageBean.content)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);

        // The tap goes to a broadcast receiver rather than straight to an activity, so the
        // receiver decides where to jump.
        Intent clickIntent = new Intent(MelvoRoClientApplication.mMelvoRoClientApplicationContext, PushClickReceiver.class);
        clickIntent.setAction("push.intent.CLICK_MESSAGE");
        // The whole bean travels under the "push_data" key, so the receiver has to read it back
        // under that exact key.
        clickIntent.putExtra("push_data", dataMessageBean);

        // Extras are not used when matching PendingIntents, so a fixed request code would let
        // FLAG_UPDATE_CURRENT overwrite the bean on earlier notifications. A time-based code keeps
        // each one distinct. The long is cast to int, which keeps only its low 32 bits.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(MelvoRoClientApplication.mMelvoRoClientApplicationContext, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(clickPendingIntent);

        if (TextUtils.isEmpty(dataMessageBean.imageUri)) {
            NotificationManager notificationManager = (NotificationManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // A new time-based id adds a separate entry instead of replacing the previous
            // notification.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        } else {
            // The builder is final and captured here, so the callbacks below can still change it
            // after sendNotification returns.
            Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext).asBitmap().load(dataMessageBean.imageUri).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed image load still posts the notification, just without a large icon.
                    super.onLoadFailed(errorDrawable);

                    NotificationManager notificationManager = (NotificationManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify((int) System.currentTimeMillis(), builder.build());
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The large icon is set only on success, right before the notification is
                    // built and posted.
                    builder.setLargeIcon(resource);

                    NotificationManager notificationManager = (NotificationManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify((int) System.currentTimeMillis(), builder.build());
                }
            });

        }
    }

}
