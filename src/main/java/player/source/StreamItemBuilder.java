/*
 * Collects one stream's key, URLs and quality for a VideoSourceBuilder. build registers the item
 * with its owner and returns the owner so calls can chain.
 */
package player.source;

import androidx.annotation.Nullable;

import playersurface.UrlCodec;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class StreamItemBuilder {
    String key;
    List<String> urls = new ArrayList<>();
    long size;
    @Nullable
    String tag;
    String accessKey;
    int quality;

    protected VideoSourceBuilder owner;

    StreamItemBuilder(VideoSourceBuilder source) {
        owner = source;
    }

    public VideoSourceBuilder build() {
        // Derive the key from the first URL when none was set
        if (key == null && urls.size() != 0) {
            // The key is filled from the first URL through UrlCodec only when no key was set. With
            // no URLs the key stays null.
            key = UrlCodec.urlToKey(urls.get(0));
        }
        // Each call adds the item again, so calling build twice lists the same item twice.
        owner.addStreamItem(this);
        return owner;
    }

    public StreamItemBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public StreamItemBuilder setUrl(String url) {
        // Replaces any earlier URLs, leaving exactly one.
        urls.clear();
        urls.add(url);
        return this;
    }
}
