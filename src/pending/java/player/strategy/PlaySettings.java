/*
 * Holds preload and playback options for one media item. Instances can only be made through the
 * nested PlaySettingsBuilder, because the constructor is private. The builder starts from either a
 * url or an extraParams JSON object, each with a preload callback and a bitrate listener, and
 * takes optional enabled, priority, scene and bizName through chained setters. build then copies
 * every builder field into a new PlaySettings.
 */
package player.strategy;

import com.bytedance.vcloud.strategy.IPreloadTaskCallbackListener;
import com.bytedance.vcloud.strategy.ISelectBitrateListener;

import org.json.JSONObject;

public class PlaySettings {

    private String url = null;
    private String bizName = null;
    private String scene = null;
    private int priority = 0;
    private ISelectBitrateListener bitrateListener = null;
    private IPreloadTaskCallbackListener preloadListener = null;

    /**
     * Returns the builder's muted value, which starts false. No builder method sets it, so built
     * settings report false.
     */
    public Boolean getMuted() {
        return muted;
    }

    public int getPriority() {
        return priority;
    }

    public String getScene() {
        return scene;
    }

    public String getUrl() {
        return url;
    }

    private Boolean muted = false;
    private JSONObject extraParams = null;

    /**
     * Boxed Boolean: passing null to setEnabled stores null, and auto-unboxing this result would
     * then throw a NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    private Boolean enabled = false;

    public IPreloadTaskCallbackListener getPreloadListener() {
        return preloadListener;
    }

    public ISelectBitrateListener getBitrateListener() {
        return bitrateListener;
    }

    /**
     * The field initializers above run before this body, so the builder's values replace those
     * defaults.
     */
    private PlaySettings(PlaySettingsBuilder builder) {
        this.url = builder.url;
        this.bizName = builder.bizName;
        this.scene = builder.scene;
        this.priority = builder.priority;
        this.muted = builder.muted;
        this.enabled = builder.enabled;
        this.extraParams = builder.extraParams;
        this.preloadListener = builder.preloadListener;
        this.bitrateListener = builder.bitrateListener;
    }

    public static class PlaySettingsBuilder {
        private String url = null;
        private String bizName = null;
        private String scene = null;
        private int priority = 0;
        private ISelectBitrateListener bitrateListener = null;
        private IPreloadTaskCallbackListener preloadListener = null;
        private Boolean muted = false;
        private Boolean enabled = false;
        private JSONObject extraParams = null;

        /**
         * Leaves extraParams null. The other constructor leaves url null instead, so getUrl
         * returns null for settings built from JSON.
         */
        public PlaySettingsBuilder(String url, IPreloadTaskCallbackListener preloadListener, ISelectBitrateListener bitrateListener) {
            this.url = url;
            this.preloadListener = preloadListener;
            this.bitrateListener = bitrateListener;
        }

        public PlaySettingsBuilder(JSONObject extraParams, IPreloadTaskCallbackListener preloadListener, ISelectBitrateListener bitrateListener) {
            this.extraParams = extraParams;
            this.preloadListener = preloadListener;
            this.bitrateListener = bitrateListener;
        }

        public PlaySettings build() {
            return new PlaySettings(this);
        }

        public PlaySettingsBuilder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Stored as given with no range check; the default is 0.
         */
        public PlaySettingsBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public PlaySettingsBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public PlaySettingsBuilder setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }
    }
}
