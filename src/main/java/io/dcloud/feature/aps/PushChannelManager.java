/*
 * Creates and lists Android notification channels for push messages on API 26 and above, and does
 * nothing below that level. setPushChannel builds a channel from JSON options. When the channel ID
 * or description is empty, it falls back to createDefaultChannel, which makes a fixed-ID channel
 * and a fixed-ID group. Both methods skip creation when a channel with the same ID already exists,
 * so that channel's settings are left as they are. Callers share one instance obtained through
 * getInstance.
 */
package io.dcloud.feature.aps;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.common.adapter.util.AndroidResources;
import io.dcloud.common.util.PdrUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushChannelManager {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static PushChannelManager instance;

    public static PushChannelManager getInstance() {
        if (instance == null) {
            instance = new PushChannelManager();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final String name = DCLoudApplicationImpl.self().getContext().getResources().getString(R.string.dcloud_feature_aps_notification_channel);

            // The group and the channel are created only when no channel with this ID exists, so
            // repeated calls are no-ops.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("DcloudChannelID");
            if (null == notificationChannel) {
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("DcloudGroupID",
                        DCLoudApplicationImpl.self().getContext().getResources().getString(R.string.dcloud_feature_aps_notification_group)));
                NotificationChannel mChannel = new NotificationChannel("DcloudChannelID", name,
                        NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void setPushChannel(Context context, JSONObject jsonObject) {
        String channelId = "";
        String channelDesc = "";
        String soundName = "";
        // -100 marks importance and lockscreen visibility as not given, which leaves the
        // constructor's defaults in place. optInt returns -100 when the key is absent or not
        // numeric.
        int importance = -100;
        boolean enableLights = false;
        boolean enableVibration = false;
        int lockscreen = -100;
        if (null != jsonObject) {
            channelId = jsonObject.optString("channelId");
            channelDesc = jsonObject.optString("channelDesc");
            soundName = jsonObject.optString("soundName");
            // optBoolean gives false for a missing key, so lights and vibration end up off unless
            // they are set explicitly.
            enableLights = jsonObject.optBoolean("enableLights");
            enableVibration = jsonObject.optBoolean("enableVibration");
            importance = jsonObject.optInt("importance", importance);
            lockscreen = jsonObject.optInt("lockscreenVisibility", lockscreen);
        }

        boolean isPass = true;
        if (PdrUtil.isEmpty(channelId) || PdrUtil.isEmpty(channelDesc) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            isPass = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // A missing ID or description sends the call to the default channel, and every other
            // JSON option is ignored.
            if (!isPass) {
                createDefaultChannel(context);
                return;
            }

            // An existing channel with this ID is not updated, so new sound, importance or light
            // settings take effect only for a channel ID not yet created.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if (null == notificationChannel) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelDesc, NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                mChannel.setShowBadge(true);
                int id = 0;
                if (!PdrUtil.isEmpty(soundName)) {
                    id = AndroidResources.getIdentifier(soundName, "raw");
                }
                String uriStr = "";
                if (id != 0) {
                    uriStr = "android.resource://" + context.getPackageName() + "/raw/" + id;
                }

                if (!TextUtils.isEmpty(uriStr)) {
                    mChannel.setSound(Uri.parse(uriStr), null);
                } else {
                    // Used when soundName is empty or no raw resource of that name exists.
                    Uri defaultUri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mChannel.setSound(defaultUri, null);
                }
                if (importance != -100) {
                    // Replaces the IMPORTANCE_DEFAULT passed to the constructor. Setting it here
                    // is valid because the channel has not been registered yet.
                    mChannel.setImportance(importance);
                }
                if (lockscreen != -100) {
                    mChannel.setLockscreenVisibility(lockscreen);
                }
                mChannel.enableLights(enableLights);
                mChannel.enableVibration(enableVibration);

                // Must come after all the setters, because the settings are read when the channel
                // is created.
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public List<String> getAllChannels(Context context) {
        // Returned empty when the API level is below 26.
        List<String> channelList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<NotificationChannel> lst = notificationManager.getNotificationChannels();
            for (NotificationChannel notificationChannel : lst) {
                // Adds the channel's full toString text, not just its ID.
                channelList.add(notificationChannel.toString());
            }
        }
        return channelList;
    }

}
