/*
 * Builds a KitView for a context and kit type; PrerenderManager passes true for pooled views and
 * false for direct builds.
 */
package app.prerender;

import android.content.Context;

import app.hybrid.kit.KitView;
import app.hybrid.kit.KitType;

public interface ViewFactory {
    KitView create(Context context, KitType type, boolean immortal);
}
