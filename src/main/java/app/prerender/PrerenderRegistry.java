/*
 * Contract PrerenderManager implements: register and setListener return the registry for chaining,
 * obtain hands out a view per key, release takes one back.
 */
package app.prerender;

import android.content.Context;

import app.hybrid.kit.KitView;

public interface PrerenderRegistry {

    public PrerenderRegistry register(String key, PrerenderConfig config);

    public KitView obtain(Context aContext, String key);

    public boolean release(String key, KitView item, boolean free);

    public PrerenderRegistry setListener(PrerenderListener listener);
}
