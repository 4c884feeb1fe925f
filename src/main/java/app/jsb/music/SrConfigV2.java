package app.jsb.music;

import java.util.HashMap;
import java.util.Map;

/**
 * The super-resolution settings that the player config may hand the kit; the default config gives
 * none.
 */
public class SrConfigV2 {
    public float bandwidthDiscountFactor;
    public float scaleFactor;
    /** Per video resolution (height): the time the super-resolution step may take. */
    public final Map<Integer, Long> melverenJniTimeOutMs = new HashMap<>();
    /** Per video resolution (height): the offset it starts at. */
    public final Map<Integer, Long> initialOffsetMs = new HashMap<>();
    public boolean srEnabled;
    public boolean srForced;
    public boolean resolutionCheckEnabled;
    public int strategy;
}
