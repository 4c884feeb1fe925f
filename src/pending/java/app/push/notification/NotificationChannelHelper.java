/*
 * Picks one notification-channel strategy per process based on the SDK level and hands it out
 * through getInstance. Below Android O every channel operation is a no-op and badge checks compare
 * only stored counts. On O and above the strategy also compares the device's live channels with
 * the channel-settings JSON saved in LocalFrequencySettings, creates or deletes channels through
 * the NotificationManager, and serializes live channels to JSON. The live channel list is cached
 * in the strategy instance and fetched again whenever the cache is empty.
 */
package app.push.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.badge.BadgeManager;
import app.placeholder3.ChannelSettings;
import app.notification.NotificationChannelSupport;
import com.bytedance.news.common.settings.SettingsManager;

import com.bytedance.push.settings.LocalFrequencySettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strategy pattern to create and maintain notification channels depending on the SDK version,
 * before android O channels are not handled.
 */
class NotificationChannelHelper {
    /**
     * Assigned once when the class loads, so every caller shares one strategy and its caches for
     * the life of the process.
     */
    private static ChannelStrategy instance;

    static {
        // Api26ChannelStrategy extends the legacy one, so both expose the same badge and count
        // checks and differ only in channel handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instance = new Api26ChannelStrategy();
        } else {
            instance = new LegacyChannelStrategy();
        }
    }

    public static ChannelStrategy getInstance() {
        return instance;
    }

    private static class LegacyChannelStrategy implements ChannelStrategy {
        /**
         * cached notification manager, created on first use
         */
        private NotificationManager notificationManager = null;

        @Override
        public boolean isBadgeChanged(Context context, int newCount) {
            return BadgeManager.getBadgeCount(context) != newCount;
        }

        @Override
        public boolean isCountChanged(Context context, int newCount) {
            return BadgeManager.getCount(context) != newCount;
        }

        /**
         * do nothing before android O
         */
        @Override
        public void createChannel(Context context, @Nullable ChannelSettings channelSettings) {
        }

        @Override
        public void deleteChannel(Context context, @Nullable ChannelSettings channelSettings) {

        }

        @Override
        public JSONArray getChannelsJson(Context context) {
            return new JSONArray();
        }

        /**
         * Lazily fetches the system service on first call and reuses it afterwards; createChannel
         * and deleteChannel return early if this yields null.
         */
        NotificationManager getNotificationManager(Context context) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            return notificationManager;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static class Api26ChannelStrategy extends LegacyChannelStrategy {
        @Nullable
        private List<NotificationChannel> cachedChannels;

        @Override
        public boolean isBadgeChanged(Context context, int newCount) {
            // Short-circuits: a badge-count difference alone answers true without reading channels
            // or parsing saved JSON.
            if (super.isBadgeChanged(context, newCount))
                return true;
            return needsChannelUpdate(context);
        }

        /**
         * Returns true when the saved channel settings and the live channels disagree. With no
         * saved JSON, any existing channel counts as a difference. A JSONException in the saved
         * string yields false, so unparsable settings never force an update.
         */
        private boolean needsChannelUpdate(Context context) {
            try {
                // Reads through the channel cache, so a list cached by an earlier call is compared
                // even if channels changed since.
                List<NotificationChannel> existedChannels = getChannels(context);

                String cachedJson = SettingsManager.obtain(context, LocalFrequencySettings.class).k();
                // Example: nothing saved and two live channels gives true; nothing saved and no
                // channels gives false.
                if (TextUtils.isEmpty(cachedJson))
                    return null != existedChannels && !existedChannels.isEmpty();

                JSONArray nowJson = new JSONArray(cachedJson);
                Map<String, ChannelSettings> nextChannels = parseChannelSettings(nowJson);

                return !channelsMatch(existedChannels, nextChannels);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Fetches through NotificationManager.class rather than the cached manager. Any failure
         * stores an empty list, and because an empty cache is refetched, a failed or genuinely
         * empty result is retried on every call.
         */
        private List<NotificationChannel> getChannels(Context context) {
            if (null == cachedChannels || cachedChannels.isEmpty()) {
                try {
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    cachedChannels = notificationManager.getNotificationChannels();
                } catch (Throwable t) {
                    t.printStackTrace();
                    cachedChannels = Collections.emptyList();
                }
            }

            return cachedChannels;
        }

        /**
         * Sizes must match and every live channel id must appear in the map. Only importance,
         * lockscreen visibility, DND bypass, lights and vibration are compared; badge and
         * description are not. Example: live ids {a, b} against saved {a, c} fails on b.
         */
        private static boolean channelsMatch(List<NotificationChannel> existedChannels, Map<String, ChannelSettings> nextChannels) {
            if (existedChannels.size() != nextChannels.size()) return false;

            for (NotificationChannel channel : existedChannels) {
                ChannelSettings next = nextChannels.get(channel.getId());
                if (null == next) return false;

                if (next.getImportance() != channel.getImportance())
                    return false;

                if (next.getLockscreenVisibility() != channel.getLockscreenVisibility())
                    return false;

                if (next.canBypassDnd() != channel.canBypassDnd())
                    return false;

                if (next.shouldShowLights() != channel.shouldShowLights())
                    return false;

                if (next.shouldVibrate() != channel.shouldVibrate())
                    return false;
            }
            return true;
        }

        /**
         * Keys each entry by its "id" field, so entries sharing an id collapse and the later one
         * wins. Two saved entries both with id "a" produce a map of size 1, which then fails the
         * size check against two live channels.
         */
        private static Map<String, ChannelSettings> parseChannelSettings(JSONArray channelsJson) {
            if (null == channelsJson || channelsJson.length() == 0) {
                return Collections.emptyMap();
            }

            Map<String, ChannelSettings> channelsMap = new HashMap<>(channelsJson.length());
            for (int i = 0; i < channelsJson.length(); ++i) {
                JSONObject channelJson = channelsJson.optJSONObject(i);
                ChannelSettings channel = new ChannelSettings(channelJson);
                channelsMap.put(channelJson.optString("id"), channel);
            }
            return channelsMap;
        }

        /**
         * An entry whose toJson throws is skipped, so the result can hold fewer elements than the
         * input list.
         */
        private static JSONArray channelsToJson(List<NotificationChannel> channels) {
            JSONArray channelsArray = new JSONArray();
            if (null == channels) return channelsArray;
            for (NotificationChannel channel : channels) {
                try {
                    channelsArray.put(new ChannelSettings(channel).toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return channelsArray;
        }

        @Override
        public void createChannel(Context context, @Nullable ChannelSettings channelSettings) {
            if (null == channelSettings) return;
            NotificationManager manager = getNotificationManager(context);

            if (null == manager) return;

            // Both id and name are required to construct a channel; either missing skips creation
            // silently.
            if (TextUtils.isEmpty(channelSettings.getId()) || TextUtils.isEmpty(channelSettings.getName()))
                return;

            // An existing channel with this id is left untouched, so changed settings are not
            // applied to it by this call.
            if (null != manager.getNotificationChannel(channelSettings.getId())) return;

            int importance = channelSettings.getImportance();
            // Only importance values 0 through 5 are passed on; anything outside, for example -1
            // or 7, falls back to IMPORTANCE_DEFAULT.
            if (importance < 0 || importance > 5) importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannelSupport.init();
            NotificationChannel channel = new NotificationChannel(channelSettings.getId(), channelSettings
                    .getName(), importance);
            channel.setShowBadge(channelSettings.isShowBadge());
            channel.setDescription(channelSettings.getDescription());
            channel.enableVibration(channelSettings.shouldVibrate());
            channel.setBypassDnd(channelSettings.canBypassDnd());
            channel.enableLights(channelSettings.shouldShowLights());
            channel.setLockscreenVisibility(channelSettings.getLockscreenVisibility());

            manager.createNotificationChannel(channel);
        }

        @Override
        public void deleteChannel(Context context, @Nullable ChannelSettings channelSettings) {
            if (null == channelSettings) return;

            NotificationManager manager = getNotificationManager(context);

            if (null == manager) return;

            if (TextUtils.isEmpty(channelSettings.getId())) return;

            // Deletion is attempted only for a channel the manager currently reports.
            if (null == manager.getNotificationChannel(channelSettings.getId())) return;

            manager.deleteNotificationChannel(channelSettings.getId());
        }

        @Override
        public JSONArray getChannelsJson(Context context) {
            return channelsToJson(getChannels(context));
        }
    }

    /**
     * Contract implemented by both strategies; callers obtain the implementation only through
     * getInstance.
     */
    interface ChannelStrategy {
        /**
         * whether the stored badge count differs from the given one, or (android O and above)
         * the existing channels differ from the saved channel settings
         */
        boolean isBadgeChanged(Context context, int newBadgeCount);

        /**
         * whether the stored count differs from the given one
         */
        boolean isCountChanged(Context context, int newCount);

        /**
         * create notification channel (android O and above), or do nothing
         *
         * @param channelSettings channelSettings
         */
        void createChannel(Context context, @Nullable ChannelSettings channelSettings);

        /**
         * delete notification channel (android O and above) and do nothing otherwise
         *
         * @param channelSettings channelSettings
         */
        void deleteChannel(Context context, @Nullable ChannelSettings channelSettings);

        /**
         * Returns the live channels serialized via ChannelSettings.toJson on Android O and above,
         * and an empty array otherwise.
         */
        JSONArray getChannelsJson(Context context);
    }
}
