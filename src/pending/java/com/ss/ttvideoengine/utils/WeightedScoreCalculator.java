/*
 * Averages ladder scores weighted by their watch time: score 80 for 3000 and score 90 for 1000
 * give (240,000 + 90,000) / 4000 = 82.5.
 */
package com.ss.ttvideoengine.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeightedScoreCalculator {

    public static double calculateWeightedScore(VodQualityHelper.VodQualityAlgorithm algorithm, HashMap<Double, Long> map) {
        Iterator<Map.Entry<Double, Long>> iterator = map.entrySet().iterator();
        double sum = 0.0;
        long sumWeight = 0;
        while (iterator.hasNext()) {
            Map.Entry<Double, Long> entry = iterator.next();
            double key = entry.getKey().doubleValue();
            long value = entry.getValue();
            sum += key * value;
            sumWeight += value;
        }
        // An empty map or zero total time yields 0.0, which the helper treats as no score.
        return sumWeight > 0 ? sum / sumWeight : 0.0;
    }
}
