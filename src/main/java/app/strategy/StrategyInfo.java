/*
 * Holds a strategy key, with configType defaulting to 1 and dynamic to 0, both printed by
 * toString.
 */
package app.strategy;

public class StrategyInfo {
    public String key;
    public int configType = 1;
    public int dynamic = 0;

    @Override
    public String toString() {
        return "BXStrategyInfo{" +
                "mKey='" + key + '\'' +
                ", mConfigType=" + configType +
                ", mIsDynamic=" + dynamic +
                '}';
    }
}
