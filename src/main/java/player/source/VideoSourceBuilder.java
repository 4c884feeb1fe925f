/*
 * Serves as the root of the builder chain, holding source ID, name, dash item, model builder and
 * stream items. Child builders write back through addStreamItem and setModelBuilder. build hands
 * this same instance to a MediaInfoBuilder, which reads these fields when its getters run.
 */
package player.source;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.video.PlayerSettings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"CanBeFinal", "UnusedReturnValue"})
public class VideoSourceBuilder {
    @Nullable PlayerSettings dashItem;
    @Nullable VideoModelBuilder modelBuilder;

    // Filled in the order that stream item builders call build, and duplicates are kept.
    final List<StreamItemBuilder> streamItems = new ArrayList<>();

    String sourceId;
    @Nullable
    String sourceName;

    void addStreamItem(StreamItemBuilder item) {
        streamItems.add(item);
    }

    // The new item is not listed until its own build is called.
    public StreamItemBuilder createStreamItem() {
        return new StreamItemBuilder(this);
    }

    // Creates and attaches a model builder on first use, so repeated calls return the same
    // instance.
    public VideoModelBuilder getModelBuilder() {
        if (this.modelBuilder == null) {
            this.modelBuilder = new VideoModelBuilder(this);
        }
        return this.modelBuilder;
    }

    public void setModelBuilder(final VideoModelBuilder builder) {
        this.modelBuilder = builder;
    }

    public VideoSourceBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public MediaInfoBuilder build() {
        // Each call makes a new MediaInfoBuilder that shares this builder rather than copying it.
        return new MediaInfoBuilder(this);
    }
}
