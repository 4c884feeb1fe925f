/*
 * Configures a PlayerOptions instance created at construction and also holds tracks, duration and
 * format for MediaInfoBuilder to read. Each setter writes into that instance and returns this for
 * chaining. build attaches this builder to its owner and returns the owner.
 */
package player.source;

import androidx.annotation.Nullable;

import app.player.api.PlayerOptions;

import com.google.gson.JsonElement;

import java.util.List;

import player.config.MediaType2;

@SuppressWarnings("UnusedReturnValue")
public class VideoModelBuilder {
    PlayerOptions model;
    @Nullable
    List<JsonElement> tracks;
    long duration;
    String format;
    private VideoSourceBuilder owner;

    public VideoModelBuilder(VideoSourceBuilder sourceBuilder) {
        owner = sourceBuilder;
        model = new PlayerOptions();
    }

    public PlayerOptions getModel() {
        return model;
    }

    public VideoModelBuilder setEnabled(boolean enabled) {
        model.setEnabled(enabled);
        return this;
    }

    @Deprecated
    public VideoModelBuilder setMediaType(MediaType2 mediaType) {
        // VIDEO shows controls and stays unmuted, AUDIO hides controls and mutes, and any other
        // value leaves both false.
        model.setControlsShown(mediaType == MediaType2.VIDEO);
        model.setMuted(mediaType == MediaType2.AUDIO);
        return this;
    }

    public VideoModelBuilder setCodec(String path) {
        // The given path is stored as the video path.
        model.setVideoPath(path);
        return this;
    }

    public VideoModelBuilder setFormat(String s) {
        // Writes the scene tag of the options, not this builder's format field.
        model.setSceneTag(s);
        return this;
    }

    public VideoSourceBuilder build() {
        // Replaces any model builder the owner already held.
        owner.setModelBuilder(this);
        return owner;
    }
}
