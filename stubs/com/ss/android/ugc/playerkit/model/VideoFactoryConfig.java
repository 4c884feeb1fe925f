// Stand-in for the player kit's engine factory config: the engine type, int options and context that a player is made with.
package com.ss.android.ugc.playerkit.model;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.player.sdk.api.IntProvider;

/**
 * Collects engine options through setters, but only the int and float option maps can be read
 * back. Both maps start empty, so a config from create() reads back empty maps until a setter
 * replaces them.
 */
public final class VideoFactoryConfig {
    public enum EngineType {
        TT
    }

    private EngineType engineType;
    private SparseIntArray intOptions = new SparseIntArray();
    private SparseArray<Float> floatOptions = new SparseArray<>();
    private Context context;
    private IntProvider intProvider;
    private boolean enableHdr;
    private int maxWidth;
    private int maxHeight;
    private boolean useCache;

    public static VideoFactoryConfig create() {
        return new VideoFactoryConfig();
    }

    public void setIntOptions(SparseIntArray intOptions) {
        this.intOptions = intOptions;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SparseIntArray getIntOptions() {
        return intOptions;
    }

    public SparseArray<Float> getFloatOptions() {
        return floatOptions;
    }

    public void setFloatOptions(SparseArray<Float> floatOptions) {
        this.floatOptions = floatOptions;
    }

    public void setIntProvider(IntProvider intProvider) {
        this.intProvider = intProvider;
    }

    public void setEnableHdr(boolean enableHdr) {
        this.enableHdr = enableHdr;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }
}
