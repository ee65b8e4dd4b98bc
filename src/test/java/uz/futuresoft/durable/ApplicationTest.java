/*
 * Checks that starting the application registers a notification channel with ID "Durable" at high
 * importance, reading it back from the NotificationManager of the Robolectric application.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: the application's start creates the notification channel. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void createsTheDurableChannel() {
        NotificationChannel channel = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class).getNotificationChannel("Durable");
        assertNotNull(channel);
        // The importance check is meaningful only after the non-null check, since an unknown
        // channel ID yields no channel.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}
