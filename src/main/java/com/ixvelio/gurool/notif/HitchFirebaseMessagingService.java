/*
 * Turns incoming Firebase messages into in-app events and system notifications. The data payload
 * is decoded from its loc-key and loc-args entries. Each of the three known match keys posts a
 * MatchEvent on the EventBus, then builds localized text for a notification that opens
 * MainActivity. The notification payload is shown as sent, opens SplashActivity and also refreshes
 * the launcher badge. Both paths post only while HitchApp reports the app in the background, and
 * they share channel my_channel_01 and notification id 0, so a newer notification replaces the one
 * before it.
 */
package com.ixvelio.gurool.notif;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvelio.gurool.HitchApp;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.BusEvent.MatchEvent;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.SplashActivity;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class HitchFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Values of the loc-key data entry that handleData recognises.
     */
    private static final String NOTIF_MATCH_CREATED = "match.created";
    private static final String NOTIF_MATCH_APPROVED = "match.approved";
    private static final String NOTIF_MATCH_REQUESTED = "match.requested";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("Firebase Message Data: %s", remoteMessage.getData());
        Timber.d("Firebase Message Notification: %s", remoteMessage.getNotification());
        // Data and notification payloads are handled independently, so one message carrying both
        // can produce two notifications, the second replacing the first.
        if (remoteMessage.getData().size() > 0) {
            Timber.d("Message data payload: %s", remoteMessage.getData());
            handleData(remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Timber.d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification());
        }
    }

    private void showNotification(RemoteMessage.Notification notification) {
        HitchApp app = (HitchApp) getApplication();

        // While the app is in the foreground, nothing is shown and the badge is not refreshed on
        // this path.
        if (!app.isInForeground()) {

            // Only this path refreshes the badge; notifications built from data payloads do not.
            HitchApp.updateAppBadge();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent is
            // updated in place rather than a new one being made.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            int mColor = ContextCompat.getColor(this, R.color.colorPink);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Same channel as the data notifications, created here too: API 26 and above drop a
            // notification whose channel was never created.
            if (SystemUtils.androidApiIsAtleast(android.os.Build.VERSION_CODES.O)) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("my_channel_01", "HitchNotif", NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_onboard_heart)
                    .setColor(mColor)
                    .setLights(Color.GREEN, 500, 1000)
                    .setPriority(NotificationCompat.PRIORITY_MAX);


            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

            // Id 0 is shared with the other overload, so this replaces any notification already
            // shown by either path.
            notificationManager.notify(0, builder.build());

        }
    }

    /**
     * Builds an expandable, grouped notification that opens clz; every caller here passes
     * MainActivity.
     */
    private void showNotification(String title, String message, Class<?> clz) {

        HitchApp app = (HitchApp) getApplication();

        if (!app.isInForeground()) {

            // Stays 0 below API 24, but the channel built from it is only created on API 26 and
            // above, where this value is always IMPORTANCE_HIGH.
            int notifImportance = 0;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                notifImportance = NotificationManager.IMPORTANCE_HIGH;
            }

            Intent intent = new Intent(this, clz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A unique action per call makes this intent differ from earlier ones, so getActivity
            // returns a new PendingIntent instead of updating the previous one.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            int mColor = ContextCompat.getColor(this, R.color.colorPink);

            // BigTextStyle lets long messages expand past one line, and the notification is marked
            // as the summary of the notification_group group.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(mColor)
                    .setLights(Color.GREEN, 500, 1000)
                    .setSmallIcon(R.drawable.ic_onboard_heart)
                    .setGroup(getString(R.string.notification_group))
                    .setChannelId("my_channel_01")
                    .setGroupSummary(true);


            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());


            // On API 26 and above the channel must exist before notify; creating an id that
            // already exists keeps the channel's original importance.
            if (SystemUtils.androidApiIsAtleast(android.os.Build.VERSION_CODES.O)) {
                String NOTIFICATION_CHANNEL_ID = "my_channel_01";
                CharSequence name = "HitchNotif";

                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, notifImportance);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);
            }


            notificationManager.notify(0, builder.build());
        }
    }

    private void handleData(Map<String, String> dataMap) {
        // A new Moshi instance is built per message; the adapter reads loc-args as a JSON string
        // array, so ["A","B"] gives args[0] = A and args[1] = B.
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<String[]> resAdapter = moshi.adapter(String[].class);
        try {
            String[] args = resAdapter.fromJson(dataMap.get("loc-args"));
            String key = dataMap.get("loc-key");
            // Unknown keys do nothing.
            switch (key) {
                // Each case posts MatchEvent before showing anything, so in-app listeners are told
                // even when the app is in the foreground and no notification appears.
                case NOTIF_MATCH_CREATED:
                    EventBus.getDefault().post(new MatchEvent());
                    showNotification(getString(R.string.notif_new_match_title),
                            getString(R.string.notif_new_match_message, args[0]), MainActivity.class);
                    break;
                case NOTIF_MATCH_APPROVED:
                    EventBus.getDefault().post(new MatchEvent());
                    // The approved message formats two arguments, args[0] and args[1], while the
                    // other two keys use only args[0].
                    showNotification(getString(R.string.notif_approved_match_title),
                            getString(R.string.notif_approved_match_message, args[0], args[1]), MainActivity.class);
                    break;
                case NOTIF_MATCH_REQUESTED:
                    EventBus.getDefault().post(new MatchEvent());
                    showNotification(getString(R.string.notif_requested_match_title),
                            getString(R.string.notif_requested_match_message, args[0]), MainActivity.class);
                    break;
            }
        } catch (IOException | RuntimeException e) {
            // Malformed or missing "loc-args" or "loc-key", or too few arguments, is only logged,
            // so no notification is produced.
            Timber.d(e.getMessage());
        }

    }

}
