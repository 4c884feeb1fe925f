/*
 * Holds lookup tables and a Settings2 object, plus an AlgTaskCallback that records the outcome of
 * an algorithm task. taskCallback copies the task's output into the shared result map and adds
 * success and timing entries. On failure it also adds an ErrorCode ordinal, chosen by comparing
 * the elapsed time with the settings' callPitayaApiTimeout. Settings2 serializes its fields to a
 * JSON string.
 */
package player.strategy;

import com.calvimex.datacenter.algo.AlgTaskCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class StartupGearConfig {
    private final String logTag = "MLStartupGear";
    private Float ratio = -1.0f;
    private JSONObject config = null;

    /**
     * Index 0 holds "unknown" in both arrays.
     */
    private static final String[] CDN_NAMES = {"unknown", "obs", "tencent", "fcdn", "wangsu", "cdn77"};
    private static final String[] NETWORK_TYPES = {"unknown", "3g", "4g", "mobile", "wifi"};

    private HashMap<String, Object> features = new HashMap<>();
    private HashMap<String, Object> predictions = new HashMap<>();
    private HashMap<String, Object> metrics = new HashMap<>();

    private static final Float THRESHOLD_HIGH = 4200.0f;
    private static final Float THRESHOLD_MID = 4100.0f;
    private static final Float THRESHOLD_LOW = 4000.0f;
    private static final HashMap<String, Integer> RESOLUTION_HEIGHTS = new HashMap<String, Integer>() {{
        put("uhd", 1080);
        put("hd", 720);
        put("sd", 480);
        put("ld", 360);
        put("sld", 240);
    }};
    private JSONObject rawConfig = null;

    private static boolean verbose = false;
    /**
     * Uses the same labels as RESOLUTION_HEIGHTS but without "sld", and the LOW map also lacks
     * "uhd". get on a missing label returns null, which throws if unboxed to int.
     */
    private static final HashMap<String, Integer> FPS_BY_RESOLUTION= new HashMap<String, Integer>() {{
        put("uhd", 30);
        put("hd", 50);
        put("sd", 10);
        put("ld", 10);
    }};
    private static final HashMap<String, Integer> FPS_BY_RESOLUTION_LOW= new HashMap<String, Integer>() {{
        put("hd", 70);
        put("sd", 15);
        put("ld", 15);
    }};
    private double threshold = 50.0;
    JSONObject startupConfig = null;
    JSONObject fallbackConfig = null;

    /**
     * Twelve entries, listed in descending order, whose values add up to about 1.
     */
    private final HashMap<String, Float> modelWeights = new HashMap<String, Float>() {{
        put("uhd5b", 0.3341743f);
        put("ctsd5", 0.253019f);
        put("ctld5", 0.2475779f);
        put("uhd5d", 0.1232873f);
        put("uhd5", 0.03725029f);
        put("ctld5f", 0.002595051f);
        put("origin", 0.001501946f);
        put("uhd5cr", 0.0002406323f);
        put("sd5b", 0.0002392122f);
        put("ld5", 0.00005708715f);
        put("sd5", 0.00005701615f);
        put("hd5", 0.0000002840157f);
    }};

    public StartupGearConfig() {}

    private static class Settings2 {
        /**
         * Builds the JSON anew on each call. org.json drops a key whose value is null, so
         * explore_mode_map is absent while exploreModeMap is null. stall_threshold is added only
         * when set, in its string form. Any exception is printed, and the keys added before it are
         * still returned.
         */
        @Override
        public String toString() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("smart_startup_type", this.smartStartupType);
                obj.put("business", this.business);
                obj.put("enable_preload_model", this.enablePreloadModel);
                obj.put("call_pitaya_api_timeout", this.callPitayaApiTimeout);
                obj.put("enable_verbose_log", this.enableVerboseLog);
                obj.put("enable_idle_mode", this.enableIdleMode);
                obj.put("explore_mode_prob", this.exploreModeProb);
                obj.put("explore_mode_map", this.exploreModeMap);
                if (this.stallThreshold != null) {
                    obj.put("stall_threshold", this.stallThreshold.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

        /**
         * Stored as an ordinal, so the default 0 is SMART_STARTUP_TYPE_DISABLE; reordering the
         * enum would change the number emitted.
         */
        public int smartStartupType = SmartStartupType.SMART_STARTUP_TYPE_DISABLE.ordinal();
        public String business = "";
        public boolean enablePreloadModel = false;
        public float callPitayaApiTimeout = 0.02f;
        public boolean enableVerboseLog = false;
        public boolean enableIdleMode = false;
        public int exploreModeProb = 0;
        public JSONObject exploreModeMap = null;
        public JSONObject stallThreshold = null;
    };

    public enum SmartStartupType {
        SMART_STARTUP_TYPE_DISABLE,
        SMART_STARTUP_TYPE_FASTENGINE,
        SMART_STARTUP_TYPE_TTNATIVE,
        SMART_STARTUP_TYPE_END,
    }

    /**
     * Only ordinals are written to result (MODEL_INFERENCE_TIMEOUT is 3, MODEL_INFERENCE_FAILED is
     * 4), so reordering the constants changes the codes readers see.
     */
    public enum ErrorCode {
        NONE,
        PRELOAD_MODEL_NOT_READY,
        INPUT_FEATURE_ERROR,
        MODEL_INFERENCE_TIMEOUT,
        MODEL_INFERENCE_FAILED,
        UNKNOWN,
    }

    private Settings2 settings = new Settings2();
    /**
     * Shared across callbacks: each finished task replaces the whole contents, so readers see only
     * the latest task.
     */
    final HashMap<String, Object> result = new HashMap<>();
    AlgTaskCallback taskCallback = new AlgTaskCallback() {
        @Override
        public void onTaskFinish(boolean isSuccess, long id, long timeConsume, HashMap<String, Object> output) {
            // Clearing first drops an earlier run's entries. A null output would then make putAll
            // throw after the map is already empty.
            result.clear();
            result.putAll(output);
            result.put("isSuccess", isSuccess);
            result.put("timeConsume", timeConsume);
            if (!isSuccess) {
                // With the default 0.02, the limit is about 0.02 × 1e6 = 20000. A failed task with
                // timeConsume 25000 gets 3 (timeout), while one with 15000 gets 4 (failed).
                // Successful tasks get no errorCode entry.
                if (timeConsume > settings.callPitayaApiTimeout * 1e6f) {
                    result.put("errorCode", ErrorCode.MODEL_INFERENCE_TIMEOUT.ordinal());
                } else {
                    result.put("errorCode", ErrorCode.MODEL_INFERENCE_FAILED.ordinal());
                }
            }
        }
    };
}
