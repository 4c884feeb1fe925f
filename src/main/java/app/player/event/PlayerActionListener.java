/*
 * Callback contract for player actions: canHandle asks whether a listener takes a given action,
 * and the other three report the action, what follows it, and state changes.
 */
package app.player.event;

public interface PlayerActionListener {
    
    boolean canHandle(boolean isPreloading, int action, boolean isCached);
    
    void onAfterAction(boolean isPreloading, int state, boolean isCached, boolean isFallback);
    
    void onAction(boolean isPreloading, int state, boolean isCached, boolean isFallback);
    
    void onStateChange(boolean isPreloading, int state);
}
