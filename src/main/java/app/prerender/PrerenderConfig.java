/*
 * Per-key settings and live pool of prerendered KitViews, built through the nested Builder. The
 * builder's reusable flag becomes autoRefill, and name is not taken from the builder but set by
 * PrerenderManager.register. The cache holds soft references, so the runtime may clear a pooled
 * view under memory pressure and a removed entry can yield null.
 */
package app.prerender;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import app.hybrid.kit.KitView;
import app.hybrid.kit.KitType;

public class PrerenderConfig {
    public String name;
    public ViewFactory factory;
    public boolean preload;
    public KitType options;
    public int poolSize;
    /**
     * Changed only under PrerenderManager's lock; appends add to the end, obtain takes index 0,
     * and resize trims from the end.
     */
    public final List<SoftReference<KitView>> cache = new ArrayList<>();
    public boolean autoRefill;

    private PrerenderConfig(Builder builder) {
        factory = builder.factory;
        poolSize = builder.poolSize;
        preload = builder.preload;
        options = builder.options;
        autoRefill = builder.reusable;
    }

    public static class Builder {
        public boolean reusable;
        public KitType options;
        boolean preload;
        ViewFactory factory;
        int poolSize;

        public PrerenderConfig build() {
            return new PrerenderConfig(this);
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder setReusable(boolean reusable) {
            this.reusable = reusable;
            return this;
        }

        public Builder setOptions(KitType options) {
            this.options = options;
            return this;
        }

        public Builder setFactory(ViewFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }
    }
}
