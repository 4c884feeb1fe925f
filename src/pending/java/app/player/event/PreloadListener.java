package app.player.event;

import chain.ChainType;

/**
 * Every callback gets the ChainType. onPreloadResult reports success separately from
 * onPreloadFinish.
 */
public interface PreloadListener {
    
    void onPreloadFinish(ChainType type);
    void onPreloadStart(ChainType type);
    
    void onPreloadResult(ChainType type, boolean success);
}
