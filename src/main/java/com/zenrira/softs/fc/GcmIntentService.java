package com.zenrira.softs.fc;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 *
 * {@link GcmBroadcastReceiver} (a {@link WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {
    private static final String TAG = "fcapp";
    private NotificationManager mNotificationManager;
    private String message = "";
    private String type = "";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        // The "message" extra carries JSON with "type" and "message" fields. When it is absent or
        // unparseable, both fields stay empty, so no earlier message is handled again.
        type = "";
        message = "";
        String jsonStr = intent.getStringExtra("message");
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                type = jsonObj.get("type").toString();
                message = jsonObj.get("message").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Send-error and deleted messages fall through with no action, but the wake lock is still
        // released below.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; only regular messages are handled.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                /**
                 * Waits before handling the message.
                 */
                for (int i = 0; i < 5; i++) {
                    // Five passes of 5000 ms make 25 seconds per message. IntentService runs
                    // intents one at a time, so later messages queue behind this wait, and the
                    // wake lock is held throughout.
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The two checks are independent and ignore case. "fixtures" refreshes the widget;
                // "match_events" posts a notification.
                if (type.equalsIgnoreCase("fixtures")) {
                    Intent i = new Intent(this, WidgetUpdateService.class);
                    startService(i);
                }

                if (type.equalsIgnoreCase("match_events")) {
                    sendNotification(message);
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg) {
        // Notification id 1 is always used, so each message replaces the previous one.
        // NotificationAlarm also posts with id 1, so the two replace each other.
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping opens the splash screen, which routes through the EULA and club checks again.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashScreenActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getResources().getString(R.string.real_madrid_calendar))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(getResources().getString(R.string.scores_schedules) + " " +
                                        getResources().getString(R.string.updated) + " "
                                        + getResources().getString(R.string.for_) + " " + "Real Madrid"))
                        .setContentText(msg)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true);


        mBuilder.setContentIntent(contentIntent);


        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);


        // A vibration pattern alternates off and on durations, starting with off: wait 0 ms,
        // vibrate 100 ms, pause 200 ms, vibrate 300 ms.
        long[] vibrate = { 0, 100, 200, 300 };
        mBuilder.setVibrate(vibrate);

        mNotificationManager.notify(1, mBuilder.build());

    }
}
