/*
 * Handles incoming Firebase Cloud Messaging messages. onMessageReceived checks the two payloads
 * separately, so one message can do both things: a data payload schedules a MyJobService job, and
 * a notification payload becomes a system notification. For the notification, the last key/value
 * pair read from the data map sets where a tap goes. A "url" key opens the value as a link. Any
 * other key opens HomeActivity with the value as the "msg" extra. sendNotification clears this
 * app's earlier notifications and posts one under a fixed ID.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.Map;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";

    private static final int REQUEST_CODE = 1;
    /**
     * Because the ID is fixed, each new notification replaces the one already shown instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 6578;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        //Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        //Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // String.valueOf turns a missing body or title into the text "null". For the title,
            // sendNotification catches this and falls back to the app name.
            String message = String.valueOf(remoteMessage.getNotification().getBody());
            String title = String.valueOf(remoteMessage.getNotification().getTitle());
            // key and value start empty, so a message with no data entries takes the HomeActivity
            // branch with an empty "msg". With several entries, only the last one the iteration
            // reaches is kept.
            String value = "";
            String key = "";
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                Log.d(TAG, "key, " + key + " value " + value);
            }
            sendNotification(message, title, key, value);
        }
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // The job runs through Google Play services under the tag "my-job-tag". mustSchedule
        // throws instead of returning a failure code when the job cannot be scheduled.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build());
    }

    /**
     * Logs that a short task has finished.
     */
    private void performShortLivedTask() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendNotification(String messageBody, String messageTitle, String key, String value) {
        Intent intent;
        // The comparison ignores case, so "URL" or "Url" also opens the value as a link.
        if (key.equalsIgnoreCase("url")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + value));
        } else {
            // In this branch HomeActivity is started immediately, and the same intent is also
            // wrapped for the notification tap. FLAG_ACTIVITY_NEW_TASK is needed to start an
            // activity from a service context.
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("msg", "" + value);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // FLAG_ONE_SHOT lets the pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                        .setContentTitle(messageTitle.equalsIgnoreCase("null") ? getString(R.string.app_name) : messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app is showing before the new one is posted.
        notificationManager.cancelAll();

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID comes from the same resource the builder uses, so the notification
            // lands in this channel. Creating an existing channel again does not duplicate it.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


}
