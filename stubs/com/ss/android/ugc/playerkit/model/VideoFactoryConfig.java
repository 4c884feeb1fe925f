// Stand-in for the player kit's engine factory config: the engine type, int options and context that a player is made with.
package com.ss.android.ugc.playerkit.model;

import android.content.Context;
import android.util.SparseIntArray;

public final class VideoFactoryConfig {
    public enum EngineType {
        TT
    }

    private EngineType engineType;
    private SparseIntArray intOptions = new SparseIntArray();
    private Context context;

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
}
