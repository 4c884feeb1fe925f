/*
 * Receives one timing report per obtain call on a registered key.
 */
package app.prerender;

public interface PrerenderListener {
    void onResult(boolean firstCall, boolean cacheHit, long span, PrerenderConfig config);
}
