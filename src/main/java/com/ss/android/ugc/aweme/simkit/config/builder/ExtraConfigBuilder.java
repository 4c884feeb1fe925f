package com.ss.android.ugc.aweme.simkit.config.builder;

/**
 * Sub-builder for the app-level settings of a ObvaTiaBuilder; the setters chain, and build
 * hands this instance back to the parent builder.
 */
public class ExtraConfigBuilder {
    private ObvaTiaBuilder builder;
    int priority = 0;
    String path = "";
    String name = "";
    String url = "";
    boolean enabled = false;
    ExtraConfigBuilder(ObvaTiaBuilder builder) {
        this.builder = builder;
    }
    public ExtraConfigBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }
    /**
     * The value is stored in url even though the parameter is named path.
     */
    public ExtraConfigBuilder setUrl(String path) {
        this.url = path;
        return this;
    }
    public ExtraConfigBuilder setPath(String path){
        this.path = path;
        return this;
    }
    /**
     * The value is stored in name even though the parameter is named path.
     */
    public ExtraConfigBuilder setName(String path){
        this.name = path;
        return this;
    }
    public ExtraConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
    /**
     * Registers this builder on the parent and returns the parent, so a chain can continue on the
     * parent.
     */
    public ObvaTiaBuilder build() {
        builder.setAppConfigBuilder(this);
        return builder;
    }
}
