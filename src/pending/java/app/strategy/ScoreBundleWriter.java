/*
 * Declares typed getters that each take a key and a second argument of the same type, plus
 * listener registration, key presence checks, result codes for score requests and bundle queries.
 */
package app.strategy;

import android.os.Bundle;

public interface ScoreBundleWriter {

    void addListener(StrategyListener listener);

    String getString(String key, String autoDetect);

    float getFloat(String key, float autoDetect);

    int getInt(String key, int autoDetect);

    boolean getBoolean(String key, boolean autoDetect);

    long getLong(String key, long autoDetect);

    boolean hasKey(String keys);

    int getResultCode(score.ScoreRequest request);

    Boolean queryBundle(com.benchmark.port.PortRequest[] keysArray, Bundle input);
}
