/*
 * Robolectric tests that pin down how PushChannelManager builds notification channels. The default
 * channel DcloudChannelID, named Notifications in group Push, is made only once, however often it
 * is asked for. setPushChannel makes a channel from JSON fields. When the same id comes again, it
 * keeps the first settings. When channelDesc is missing, it falls back to the default channel.
 * getAllChannels returns each channel's toString.
 */
package io.dcloud.feature.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;

import io.dcloud.application.DCLoudApplicationImpl;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushChannelManagerTest {

    /**
     * Comes from DCLoudApplicationImpl.self(), so Robolectric must have run the Application's
     * onCreate before these fields are set; the first test checks that.
     */
    private final Context context = DCLoudApplicationImpl.self().getContext();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private final PushChannelManager push = PushChannelManager.getInstance();

    @Test
    public void appStartKeepsTheAppContext() {
        assertSame(RuntimeEnvironment.getApplication(), context);
    }

    @Test
    public void defaultChannelAndGroupAreMadeOnce() {
        push.createDefaultChannel(context);
        push.createDefaultChannel(context);
        assertEquals("Notifications", manager.getNotificationChannel("DcloudChannelID").getName());
        assertEquals("Push", manager.getNotificationChannelGroups().get(0).getName());
        // Two calls still leave one channel and one group.
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals(1, manager.getNotificationChannelGroups().size());
    }

    @Test
    public void customChannelKeepsItsSettingsAndIsNotChangedAgain() throws Exception {
        JSONObject json = new JSONObject("{channelId:'news', channelDesc:'News', soundName:'none',"
                + " importance:4, lockscreenVisibility:-1, enableLights:true, enableVibration:true}");
        push.setPushChannel(context, json);
        // Same id with a new description and importance 1; the asserts below show that the first
        // settings are kept.
        push.setPushChannel(context, json.put("channelDesc", "Other").put("importance", 1));
        NotificationChannel channel = manager.getNotificationChannel("news");
        assertEquals("News", channel.getName());
        // Importance 4 arrives as IMPORTANCE_HIGH, and lockscreenVisibility -1 arrives as
        // VISIBILITY_SECRET.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(Notification.VISIBILITY_SECRET, channel.getLockscreenVisibility());
        assertTrue(channel.shouldShowLights() && channel.shouldVibrate());
        // soundName none still yields the default notification sound.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
    }

    @Test
    public void channelWithoutDescriptionGivesTheDefaultChannel() throws Exception {
        push.setPushChannel(context, new JSONObject("{channelId:'news'}"));
        // Without channelDesc, no channel with this id is made.
        assertNull(manager.getNotificationChannel("news"));
        assertEquals("Notifications", manager.getNotificationChannel("DcloudChannelID").getName());
    }

    @Test
    public void allChannelsAreListedAsText() throws Exception {
        push.createDefaultChannel(context);
        push.setPushChannel(context, new JSONObject("{channelId:'news', channelDesc:'News'}"));
        List<String> list = push.getAllChannels(context);
        // The default channel plus news, and nothing else.
        assertEquals(2, list.size());
        assertTrue(list.contains(manager.getNotificationChannel("news").toString()));
        assertTrue(list.contains(manager.getNotificationChannel("DcloudChannelID").toString()));
    }
}
