/*
 * Drives haptic effects through the shared RequestManager. init registers a context with it,
 * playEffect forwards a BoostType, and vibrateScene packs scene parameters into a Bundle that it
 * sends as a VIBRATE_ENHANCE boost request. The Level2 presets are chained aliases that resolve to
 * only two levels.
 */
package android.ss.com.draverio;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import boost.BoostRequest;
import boost.BoostType;
import boost.Level2;
import boost.request.RequestManager;

public class DraverioController {

    /**
     * Each preset below copies an earlier one, so every preset resolves to LEVEL_9 or LEVEL_3. For
     * example, presetSeekbarSoft follows Seekbar, Twelfth, LongpressHard, Extreme, Eighth, Sixth,
     * Fourth, Medium and Second down to LEVEL_3. Static finals are initialized in textual order,
     * so a preset can only reference presets declared above it.
     */
    private static final Level2 presetFirst = Level2.LEVEL_9;
    private static final Level2 presetLight = presetFirst;
    private static final Level2 presetSecond = Level2.LEVEL_3;
    private static final Level2 presetMedium = presetSecond;
    private final static Level2 presetThird = presetLight;
    private final static Level2 presetFifth = presetThird;
    private final static Level2 presetFourth = presetMedium;
    private final static Level2 presetSixth = presetFourth;
    private final static Level2 presetStrong = presetFifth;
    private final static Level2 presetSeventh = presetStrong;
    private final static Level2 presetEighth = presetSixth;
    private final static Level2 presetExtreme = presetEighth;
    private final static Level2 presetTenth = presetSeventh;
    private final static Level2 presetEleventh = presetTenth;
    private final static Level2 presetLongpressHard = presetExtreme;
    private final static Level2 presetTwelfth = presetLongpressHard;
    private final static Level2 presetLongpressToast = presetEleventh;
    private final static Level2 presetThirteenth = presetLongpressToast;
    private final static Level2 presetSeekbar = presetTwelfth;
    private final static Level2 presetSeekbarSoft = presetSeekbar;
    private static volatile long lastPlayTime = 0;
    private static SparseArray<BoostRequest> effectMap = new SparseArray<>();

    public static void init(Context context) {
        RequestManager.getInstance().register(context);
    }

    public static boolean playEffect(BoostType id) {
        return RequestManager.getInstance().playEffect(id);
    }

    /**
     * Always returns null, so callers get no handle.
     */
    public static EffectHandle getEffectHandle(){

        return null;
    }

    /**
     * Parameter names differ from the bundle keys: amplitude is stored as intensity, mix_time as
     * sharpness and timestamp as duration.
     */
    public static void vibrateScene(int sceneType, float amplitude, float mix_time, float timestamp, String jsonEffectPath) {
        BoostRequest boostRequest = new BoostRequest();
        boostRequest.extras = new Bundle();
        boostRequest.extras.putInt("scene_type",sceneType);
        boostRequest.extras.putFloat("intensity",amplitude);
        boostRequest.extras.putFloat("sharpness",mix_time);
        boostRequest.extras.putFloat("duration",timestamp);
        boostRequest.extras.putString("jsonFilePath",jsonEffectPath);
        boostRequest.typeId = BoostType.VIBRATE_ENHANCE.getId();
        RequestManager.getInstance().boost(boostRequest);
    }
}
