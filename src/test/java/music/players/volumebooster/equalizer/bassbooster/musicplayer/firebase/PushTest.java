/*
 * Drives the app's messaging service with hand-built message intents and checks what follows. It
 * checks the notification posted under id 6578, the link or activity that tapping it opens, and
 * the job service the message starts. A last test checks that the ID service saves the current
 * instance ID token in shared preferences under regId.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a push message to the app's service, as the messaging host would. */
    private Notification deliver(String... extras) {
        // Extras come as key, value pairs, so their count must be even; the action is the one the
        // messaging library delivers messages with.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Flags 0 and start id 1 stand for a first start command.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This gives null when the service posted nothing under that id.
        return shadowOf(manager).getNotification(6578);
    }

    @Test
    public void messageWithTitleAndUrlOpensTheLinkAndRunsTheJob() {
        // With a title and a url, tapping the notification opens the link with ACTION_VIEW rather
        // than the home screen.
        Notification notification = deliver("from", "server", "title", "News", "body", "Hello", "url", "https://example.org/news");
        assertEquals("News", shadowOf(notification).getContentTitle());
        assertEquals("Hello", shadowOf(notification).getContentText());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news", opened.getDataString());

        // The message also starts MyJobService; running that job must end with the service
        // stopping itself.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        MyJobService service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void messageWithoutTitleShowsTheAppNameAndOpensHomeWithTheMessage() {
        Notification notification = deliver("body", "Hi", "promo", "Half price");
        // With no title the notification shows the app's name, and the promo value reaches
        // HomeActivity as the msg extra.
        assertEquals("Music Player", shadowOf(notification).getContentTitle());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Half price", home.getStringExtra("msg"));

        // getNextStartedActivity already consumed the earlier intent, so the null below means a
        // message with only the plain key opens no activity.
        deliver("plain", "data");
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tokenRefreshStoresTheToken() {
        // Starting the ID service runs its token handling, which must store the same token the
        // instance ID reports.
        Robolectric.buildService(FirebaseIDService.class).create().startCommand(0, 1);
        String stored = app.getSharedPreferences(FirebaseIDService.PREFS_NAME, Context.MODE_PRIVATE).getString("regId", null);
        assertNotNull(stored);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), stored);
    }
}
