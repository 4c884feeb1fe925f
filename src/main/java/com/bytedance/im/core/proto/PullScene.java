package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of why a pull runs, as the request tells the server (PullUtilsKt's toPullScene maps a
 * pull reason to it); getValue is the number written on the wire.
 */
public enum PullScene implements WireEnum {
    PULL_SCENE_UNKNOWN(0),
    PULL_SCENE_INIT(1),
    PULL_SCENE_CURSOR(2),
    PULL_SCENE_MANUAL(3),
    PULL_SCENE_TOKEN(4),
    PULL_SCENE_POLLING(5),
    PULL_SCENE_FOREGROUND(6),
    PULL_SCENE_WS_REC(7),
    PULL_SCENE_STRANGER(8);

    public static final ProtoAdapter<PullScene> ADAPTER = new PullSceneAdapter();
    private final int value;

    PullScene(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static PullScene fromValue(int value) {
        for (PullScene scene : values()) {
            if (scene.value == value) {
                return scene;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class PullSceneAdapter extends EnumAdapter<PullScene> {
        PullSceneAdapter() {
            super(PullScene.class);
        }

        @Override
        protected PullScene fromValue(int value) {
            return PullScene.fromValue(value);
        }
    }
}
