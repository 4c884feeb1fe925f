/*
 * Turns the state gathered in a VideoSourceBuilder into a read-only MediaSourceInfo view. build
 * checks the required inputs, wraps each collected StreamItemBuilder in a VideoUrlInfo adapter and
 * returns an anonymous MediaSourceInfo. Its getters read the source builder and its model builder
 * each time they are called, not when build runs. Changes made to those builders after build
 * therefore show through. The list of stream entries is fixed when build runs, but each entry
 * still reads its item's fields live.
 */
package player.source;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.player.api.MediaInfoDefaults;
import app.player.api.MediaSourceInfo;
import app.player.api.PlayerOptions;
import app.player.api.PlayerUrlUtil;
import app.player.api.PlayerConfig;
import app.player.api.VideoUrlInfo;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaInfoBuilder {
    /**
     * Shared with the source builder, which keeps ownership; every getter of the returned views
     * reads through this reference.
     */
    private VideoSourceBuilder source;

    MediaInfoBuilder(VideoSourceBuilder source) {
        this.source = source;
    }

    /**
     * Adapts one stream item without copying it, so later edits to the item change what this view
     * reports. Bitrate and quality type are fixed at 0 and gear name at null.
     */
    private VideoUrlInfo buildStreamInfo(final StreamItemBuilder item) {
        return new VideoUrlInfo() {
            @Override
            public String getKey() {
                return item.key;
            }

            @Override
            public List<String> getUrls() {
                return item.urls;
            }

            @Override
            public long getSize() {
                return item.size;
            }

            @Override
            public @Nullable String getPlayAuth() {
                // The item's tag field is reported as the play auth value.
                return item.tag;
            }

            @Override
            public @Nullable String getAccessKey() {
                return item.accessKey;
            }

            @Override
            public @Nullable int getBitRate() {
                return 0;
            }

            @Override
            public int getQualityType() {
                return 0;
            }

            @Override
            public @Nullable String getGearName() {
                return null;
            }

            @Override
            public int getResolution() {
                // The item's quality number is reported as the resolution.
                return item.quality;
            }

            @Override
            public String getMainUrl() {
                // Each entry reports the source's ID as its main URL, not any of the item's own
                // URLs.
                return source.sourceId;
            }

            @Override
            public String getMd5() {
                // The value comes from PlayerUrlUtil.getFallbackUrl applied to this adapter, so it
                // depends on the getters above.
                return PlayerUrlUtil.getFallbackUrl(this);
            }
        };
    }

    /**
     * Builds the view after two checks, each throwing IllegalArgumentException. First, a source ID
     * or a dash item must exist. Second, without a dash item there must be at least one stream
     * item. Example: sourceId "abc", no dash item and zero stream items passes the first check and
     * fails the second. A dash item alone satisfies both checks even with an empty ID.
     */
    public MediaSourceInfo build() {
        if (TextUtils.isEmpty(source.sourceId) && source.dashItem == null) {
            throw new IllegalArgumentException("SourceID is required.");
        }
        final List<VideoUrlInfo> sortedUrls = new ArrayList<>();
        final List<VideoUrlInfo> playUrls = new ArrayList<>();
        // Stream items keep the order in which their builders called build.
        for (final StreamItemBuilder item : source.streamItems) {
            final VideoUrlInfo info = buildStreamInfo(item);
            sortedUrls.add(info);
        }

        if (source.dashItem == null && sortedUrls.size() == 0) {
            throw new IllegalArgumentException("PlayItem or DashItem is required.");
        }

        return new MediaSourceInfo() {
            @Override
            public String getKey() {
                return source.sourceId;
            }

            @Override
            public @Nullable
            String getTitle() {
                // The title is the model's bitrate label, or null when no model builder is
                // attached.
                return source.modelBuilder != null ?
                        source.modelBuilder.getModel().getBitrateLabel() : null;
            }

            @Override
            public @Nullable
            String getSubtitle() {
                return source.sourceName;
            }

            @Override
            public @Nullable
            String getCoverUrl() {
                // The cover URL is read from the model builder's format field.
                return source.modelBuilder != null ?
                        source.modelBuilder.format : null;
            }

            @Override
            public @Nullable PlayerOptions getOptions() {
                // Returns the model builder's own PlayerOptions instance, so later setter calls on
                // the model builder change what callers see.
                return source.modelBuilder != null ?
                        source.modelBuilder.model : null;
            }

            @Override
            public @Nullable
            List<JsonElement> getExtraList() {
                return source.modelBuilder == null ? null : source.modelBuilder.tracks;
            }

            @Override
            public @Nullable
            List<VideoUrlInfo> getSortedUrls() {
                // An empty list is reported as null, not as an empty list.
                return sortedUrls.size() > 0 ? sortedUrls : null;
            }

            @Override
            public @Nullable
            List<VideoUrlInfo> getPlayUrls() {
                return playUrls.size() > 0 ? playUrls : null;
            }

            @Override
            public long getDuration() {
                // Duration falls back to 0 when no model builder is attached.
                return source.modelBuilder != null ? source.modelBuilder.duration : 0;
            }

            @Override
            public long getTimestamp() {
                // Timestamp, speed, subtag, height and width are all computed by MediaInfoDefaults
                // from this view.
                return MediaInfoDefaults.defaultLong(this);
            }

            @Override
            public float getSpeed() {
                return MediaInfoDefaults.defaultFloat(this);
            }

            @Override
            public String getSubTag() {
                return MediaInfoDefaults.defaultString(this);
            }

            @Override
            public int getVideoHeight() {
                return MediaInfoDefaults.defaultVideoHeight(this);
            }

            @Override
            public int getVideoWidth() {
                return MediaInfoDefaults.defaultVideoWidth(this);
            }

            @Override
            public @Nullable
            String getFormat() {
                // The format getter returns the model's subtitle path.
                return source.modelBuilder == null ? null : source.modelBuilder.getModel().getSubtitlePath() ;
            }

            @Override
            public @Nullable
            HashMap<String, Object> getExtras() {
                // Extras come from the options object that VideoModelBuilder creates in its
                // constructor.
                return source.modelBuilder == null ? null : source.modelBuilder.model.getExtras();
            }

            @Override
            public @Nullable
            PlayerConfig getVideoModel() {
                return null;
            }
        };
    }
}
