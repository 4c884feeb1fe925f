/*
 * Scores the perceived quality of a video-on-demand session by weighting per-resolution quality
 * scores with how long each viewport size was watched. A JSON string passed to setVodQualityInputs
 * picks a version-specific algorithm that parses score ladders, and only a successful parse moves
 * the helper into its started state. clear, reset, start, stop and getVodQualityMetrics all return
 * early while stopped. Each viewport size change, and each metrics request, flushes the watch time
 * accrued since the last flush into a histogram keyed by the ladder score for that size.
 * getVodQualityMetrics averages that histogram through WeightedScoreCalculator and blends the
 * result with the separately set VQ score.
 */
package com.ss.ttvideoengine.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VodQualityHelper {

    /**
     * Keys of the map built by getVodQualityMetrics; changing one changes the key reported there.
     */
    private static final String METRICS_PLAY_RECORD = "pr";
    private static final String METRICS_VMAF_INPUT = "mvmaf";
    private static final String METRICS_VMAF_SCORE = "vms";
    private static final String METRICS_VOD_QUALITY_SCORE = "vods";
    private static final String METRICS_VOD_VERSION = "v";
    private static final String METRICS_VQ_SCORE = "vqs";
    /**
     * mState holds only these two values: STATE_START is set solely by a successful
     * setVodQualityInputs, and reset() returns to STATE_STOP.
     */
    private static final int STATE_START = 1;
    private static final int STATE_STOP = 0;
    private static final String TAG = "VodQualityHelper";
    /**
     * Candidates for snapping a viewport to its nearest standard size. View864 and View960 are
     * absent, so snapping never lands on them even though a ladder may hold scores for them.
     */
    private static final ViewSize[] sViewSizes = {
            ViewSize.View360,
            ViewSize.View480,
            ViewSize.View540,
            ViewSize.View720,
            ViewSize.View1080,
            ViewSize.View2k,
            ViewSize.View4k,
    };
    /**
     * Non-null whenever mState is STATE_START, because START is set only after an algorithm is
     * chosen and parsed, and setVodQualityInputs is ignored while started.
     */
    private VodQualityAlgorithm mAlgorithm;
    /**
     * Last positive size passed to updateViewPortSize; it is 0 before that and after clear() or
     * reset(), and a 0 size makes the next flush skip recording.
     */
    private int mCurrentViewPortHeight;
    private int mCurrentViewPortWidth;
    private int mState = STATE_STOP;
    /**
     * Raw value from setVQScore; a negative value is clamped to 0 only when metrics are built.
     */
    private float mVQScore = 0f;
    /**
     * The SR flag and param are read when a segment is flushed, not when it begins, so the whole
     * segment is scored with the SR setting in force at flush time.
     */
    private boolean mSROpen = false;
    private SRParam mSRParam = null;
    /**
     * Input string of the last successful setVodQualityInputs, echoed in the metrics when
     * non-empty.
     */
    private String mVmaf = null;
    /**
     * Set to 1 or 2 as soon as an algorithm is chosen, before its inputs are parsed.
     */
    private int mVersion = 0;

    /**
     * Driven by start() and stop(); each flush reads its played duration and then clears it.
     */
    private final PlayDuration mPlayDuration = new PlayDuration();
    /**
     * Maps a ladder score to watch time in ms-like units from PlayDuration; a repeated score
     * adds to the earlier duration.
     */
    private HashMap<Double, Long> mPlaybackQualityRecord = new HashMap<>();
    /**
     * Per-segment text log of size, SR factor and watch time, capped at 21 entries. Unlike the
     * histogram it survives clear() and is emptied only by reset().
     */
    private ArrayList<String> mPlayRecord = new ArrayList<>();

    public VodQualityHelper() {
    }

    /**
     * With vqScore 100 the multiplier is exp(0) = 1 and the result equals vmafScore; with vqScore
     * 0 and vmafScore 80 it is 100 - 20 * exp(-1), about 92.64. A vqScore above 100 makes the
     * multiplier exceed 1 and the result fall below vmafScore.
     */
    private float calFinalScore(float vqScore, double vmafScore) {
        return (float) (100.0 - (100 - vmafScore) * Math.exp(vqScore / 100.0f - 1));
    }

    /**
     * Yields the upscaling factor for the SR param; 1.0 means no upscaling, which
     * findNearestPlaybackScore treats as no size adjustment. Here srFactor holds the algorithm id
     * and srType the scale type.
     */
    private float getSRFactor() {
        if (mSRParam == null) {
            return 1.0f;
        }
        int srFactor = mSRParam.mSRAlgorithm;
        int srType = mSRParam.mSRScaleType;
        // -1 is the unset default of SRParam and its Builder.
        if (srFactor == -1 || srType == -1) {
            return 1.0f;
        }
        float factor = 1.0f;
        // Scale type 0 with algorithm 0 to 11, or scale type 2 with algorithm 12 or more, gives
        // 2x. Any other pair uses the per-scale-type table: scale type 16 gives 1.3, while scale
        // type 0 with algorithm 12 matches no case and stays 1.0.
        if (srType  == 0 && srFactor >= 0 && srFactor < 12) {
            factor = 2.0f;
        } else if (srType == 2 && srFactor >= 12) {
            factor = 2.0f;
        } else {
            switch (srType) {
                case 32:
                    factor = 1.4f;
                    break;
                case 16:
                    factor = 1.3f;
                    break;
                case 8:
                    factor = 1.2f;
                    break;
                case 4:
                    factor = 1.1f;
                    break;
                case 1:
                    factor = 1.5f;
                    break;
                default:
                    break;
            }
        }
        return factor;
    }

    /**
     * Flushes the watch time accrued for the segment shown at w x h into the score histogram and
     * the play log; callers pass the size in effect while that time accrued, not a new one.
     */
    private void recordPlaybackQualityIfNeeded(int w, int h) {
        if(mState == STATE_STOP) {
            return;
        }
        // Returning here skips reading and clearing mPlayDuration, so its accrued time is kept and
        // read by the next flush that has a real size.
        if(w == 0 || h == 0) {
            return;
        }
        long duration = mPlayDuration.getPlayedDuration();
        // Cleared before the zero check, so every flush that gets this far starts the next segment
        // afresh.
        mPlayDuration.clear();
        if(duration == 0) {
            return;
        }
        String record;
        boolean srOpen = mSROpen;
        float srFactor = 1.0f;
        int srMaxWidth = -1;
        int srMaxHeight = -1;
        if(srOpen) {
            srFactor = getSRFactor();
            // Max bounds of -1, from a missing or unset param, make findNearestPlaybackScore skip
            // upscaling.
            srMaxWidth = (mSRParam == null ? -1 : mSRParam.mSRMaxWidth);
            srMaxHeight = (mSRParam == null ? -1 : mSRParam.mSRMaxHeight);
            TTVideoEngineLog.d(TAG, "this:"+this+",record sr:"+srOpen+", factor"+srFactor+", maxW:"+srMaxWidth+", maxH:"+srMaxHeight);
        }

        // mAlgorithm is non-null here because the STATE_STOP check above passed.
        double playbackScore = mAlgorithm.findNearestPlaybackScore(w, h, srOpen, srFactor, srMaxWidth, srMaxHeight);
        // An existing score always accumulates more time. A new score is admitted only while the
        // map holds at most 20 keys, so it tops out at 21 distinct scores. Keys compare exactly,
        // so two sizes giving equal scores share one bucket.
        if (mPlaybackQualityRecord.size() <= 20 || mPlaybackQualityRecord.containsKey(playbackScore)) {
            Long previous = mPlaybackQualityRecord.get(playbackScore);
            mPlaybackQualityRecord.put(playbackScore, previous == null ? duration : previous + duration);
        }
        // Same cap, giving at most 21 entries, counted across clear() calls because only reset()
        // empties the list.
        if(mPlayRecord.size() <= 20) {
            record = "w:"+w+",h:"+h+",srf:"+srFactor+",wt:"+duration;
            mPlayRecord.add(record);
        }
        TTVideoEngineLog.d(TAG, "this:"+this+",record playback quality, score:"+playbackScore+", watchT:"+duration);
    }

    /**
     * Drops accrued time, the histogram and the viewport size but stays started and keeps the play
     * log, SR settings and algorithm, so tracking resumes without another setVodQualityInputs
     * call.
     */
    public void clear() {
        if(mState == STATE_STOP) {
            return;
        }
        TTVideoEngineLog.d(TAG, "this:"+this+",clear");
        mPlayDuration.clear();
        mPlaybackQualityRecord.clear();
        mCurrentViewPortWidth = 0;
        mCurrentViewPortHeight = 0;
    }

    /**
     * Returns null when stopped or when the weighted score is exactly 0, as with an empty
     * histogram.
     */
    public HashMap<String, Object> getVodQualityMetrics() {
        if(mState == STATE_STOP) {
            return null;
        }
        // Flushes the current viewport's segment first so time since the last size change counts;
        // a later call adds only time accrued after this one.
        recordPlaybackQualityIfNeeded(mCurrentViewPortWidth, mCurrentViewPortHeight);
        double vmafScore = 0;
        if(mAlgorithm != null) {
            vmafScore = mAlgorithm.getVodQualityScore(mPlaybackQualityRecord);
        }
        if(vmafScore == 0.0) {
            TTVideoEngineLog.d(TAG, "this:"+this+", no vmafScore return zero");
            return null;
        }
        float vqScore = Math.max(mVQScore, 0.0f);
        float finalScore = calFinalScore(vqScore, vmafScore);
        TTVideoEngineLog.d(TAG, "this:"+this+", vqScore:"+vqScore+", vmafScore:"+vmafScore+", final:"+finalScore);
        HashMap<String, Object> metrics = new HashMap<>();
        metrics.put(METRICS_VQ_SCORE, vqScore);
        metrics.put(METRICS_VMAF_SCORE, vmafScore);
        metrics.put(METRICS_VOD_QUALITY_SCORE, finalScore);
        if(!TextUtils.isEmpty(mVmaf)) {
            metrics.put(METRICS_VMAF_INPUT, mVmaf);
        }
        if (mPlayRecord != null && !mPlayRecord.isEmpty()) {
            // The list object itself goes into the map, so a later reset() also empties the list
            // seen through the returned metrics.
            metrics.put(METRICS_PLAY_RECORD, mPlayRecord);
        }
        metrics.put(METRICS_VOD_VERSION, mVersion);
        return metrics;
    }

    /**
     * Unlike clear(), this also empties the play log, resets rather than clears mPlayDuration and
     * returns to STATE_STOP, so setVodQualityInputs must succeed again before anything is tracked.
     */
    public void reset() {
        if(mState == STATE_STOP) {
            return;
        }
        TTVideoEngineLog.d(TAG, "this:"+this+",reset");
        mPlayDuration.reset();
        mPlaybackQualityRecord.clear();
        mPlayRecord.clear();
        mCurrentViewPortWidth = 0;
        mCurrentViewPortHeight = 0;
        mState = STATE_STOP;
    }

    /**
     * Not guarded by mState; the flag takes effect at the next flush.
     */
    public void setSROpen(boolean open) {
        TTVideoEngineLog.d(TAG, "this:"+this+", sr open:"+open);
        mSROpen = open;
    }

    /**
     * A null param is ignored, so an earlier param cannot be removed through this method.
     */
    public void setSRParam(SRParam param) {
        if(param == null) {
            return;
        }
        TTVideoEngineLog.d(TAG, "this:"+this+", sr param:"+param.toString());
        mSRParam = param;
    }

    public void setVQScore(float vqScore) {
        TTVideoEngineLog.d(TAG, "this:"+this+",set vqscore:"+vqScore);
        mVQScore = vqScore;
    }

    /**
     * Ignored while started, so inputs can be replaced only after reset(). An empty string, an
     * unrecognized version or a failed parse leaves the helper stopped.
     */
    public void setVodQualityInputs(String vmaf) {
        if(mState == STATE_START) {
            return;
        }
        if (TextUtils.isEmpty(vmaf)) {
            TTVideoEngineLog.d(TAG, "this:"+this+",vmaf string is null");
            mState = STATE_STOP;
            return;
        }

        // v2.0 is tested first, so a string containing both markers gets the V2 algorithm.
        if (vmaf.contains("v2.0")) {
            mAlgorithm = new VodQualityAlgorithmV2();
            mVersion = 2;
        }
        else if (vmaf.contains("v1.0")) {
            mAlgorithm = new VodQualityAlgorithmV1();
            mVersion = 1;
        }
        else {
            mAlgorithm = null;
        }

        // A string matching no version leaves no algorithm, so the helper stays stopped.
        if(mAlgorithm == null) {
            TTVideoEngineLog.d(TAG, "this:"+this+", no match algorithm");
            mState = STATE_STOP;
            return;
        }

        // Negative means the JSON failed to parse or lacked the ladders this version needs; the
        // algorithm stays assigned but is never used while stopped.
        if(mAlgorithm.setVmafInputs(vmaf) < 0) {
            mState = STATE_STOP;
            TTVideoEngineLog.d(TAG, "this:"+this+",algorithm set failed");
            return;
        }
        mState = STATE_START;
        mVmaf = vmaf;
        TTVideoEngineLog.d(TAG, "this:"+this+",set vod quality inputs, vmaf = "+vmaf);
    }

    public void start() {
        if(mState == STATE_STOP) {
            return;
        }
        TTVideoEngineLog.d(TAG, "this:"+this+",start");
        mPlayDuration.start();
    }

    public void stop() {
        if(mState == STATE_STOP) {
            return;
        }
        TTVideoEngineLog.d(TAG, "this:"+this+",stop");
        mPlayDuration.stop();
    }

    /**
     * Non-positive sizes are ignored. The new size is stored first, then the time accrued under
     * the old size is flushed with that old size, and repeating the same size flushes nothing. For
     * example, 1280x720 followed by 1920x1080 files the time watched at 1280x720 under the 720p
     * score.
     */
    public void updateViewPortSize(int w, int h) {
        TTVideoEngineLog.d(TAG, "this:"+this+",ow="+mCurrentViewPortWidth+", oh="+mCurrentViewPortHeight+", nw="+w+", nh="+h);
        if (w <= 0 || h <= 0) {
            return;
        }

        int ow = mCurrentViewPortWidth;
        int oh = mCurrentViewPortHeight;

        mCurrentViewPortWidth = w;
        mCurrentViewPortHeight = h;
        if(ow == w && oh == h) {
            return;
        }
        recordPlaybackQualityIfNeeded(ow, oh);
    }

    /**
     * setVmafInputs returns 0 on success or -1 on failure, findNearestPlaybackScore turns a
     * viewport into a ladder score, and getVodQualityScore averages the score histogram.
     */
    interface VodQualityAlgorithm {
        double findNearestPlaybackScore(int w, int h, boolean sr, float srFactor, int maxWidth, int maxHeight);
        double getVodQualityScore(HashMap<Double, Long> histogram);
        int setVmafInputs(String vmafInputs);
    }

    /**
     * Keeps one ladder for plain playback under "ori" and one for SR playback under "srv1", both
     * inside the "v2.0" object.
     */
    private class VodQualityAlgorithmV2 implements VodQualityAlgorithm {
        private static final String KEY2_NAME = "v2.0";
        private static final String KEY2_ORI = "ori";
        private static final String KEY2_SRV1 = "srv1";

        private HashMap<ViewSize, Double> mLadder;
        private HashMap<ViewSize, Double> mSRLadder;

        private VodQualityAlgorithmV2() {
        }

        @Override
        public double findNearestPlaybackScore(int w, int h, boolean sr, float srFactor, int maxWidth, int maxHeight) {
            // The SR flag alone picks the ladder, whether or not the upscaling step below applies.
            HashMap<ViewSize, Double> ladder = sr ? mSRLadder : mLadder;
            if (ladder == null || ladder.isEmpty()) {
                return 0.0f;
            }

            // Upscales only for factors in (1, 2] and when the SR maximum exceeds the viewport in
            // both dimensions, then clamps to that maximum: 960x540 with factor 1.5 and max
            // 1920x1080 becomes 1440x810.
            if(sr && (srFactor > 1.0f && srFactor <= 2.0f) && maxWidth > w && maxHeight > h) {
                w = Math.min((int) (w * srFactor), maxWidth);
                h = Math.min((int)(h * srFactor), maxHeight);
                TTVideoEngineLog.d(TAG, "find playbackScore, srW:"+w+", srH:"+h);
            }

            // Snaps the pixel count to the candidate with the smallest absolute difference; the
            // strict test keeps the earlier, smaller size on a tie. 1440x810 = 1,166,400 is
            // 244,800 from 720p and 907,200 from 1080p, so it snaps to View720.
            int size = w * h;
            ViewSize viewSizeToGet = ViewSize.View540;
            int diffMin = Integer.MAX_VALUE;
            for (ViewSize viewSize : sViewSizes) {
                int diff = size - viewSize.totalSize();
                if (Math.abs(diff) < diffMin) {
                    diffMin = Math.abs(diff);
                    viewSizeToGet = viewSize;
                }
            }

            // A direct lookup needs the snapped area within 10%: 244,800 exceeds 92,160, 10% of
            // 921,600, so that example falls through to interpolation, as does a snapped size
            // missing from the ladder.
            double error = Math.abs(viewSizeToGet.totalSize() - size);
            if(error <= viewSizeToGet.totalSize() * 0.1) {
                for (ViewSize viewSize : ladder.keySet()) {
                    if (viewSize.getDescription().equals(viewSizeToGet.getDescription())) {
                        Double score = ladder.get(viewSize);
                        return score != null ? score.doubleValue() : 0.0f;
                    }
                }
            }

            double score;
            // A single-entry ladder gives its one score for every size.
            if (ladder.size() == 1) {
                score = ((Double[]) ladder.values().toArray(new Double[0]))[0].doubleValue();
            } else {
                List<Map.Entry<ViewSize, Double>> entries = new ArrayList<>(ladder.entrySet());
                // Ordinal order is ascending area, so the first and last entries are the smallest
                // and largest ladder sizes; distinct keys have distinct areas, so the divisor
                // below is never 0.
                Collections.sort(entries, (e1, e2) -> e1.getKey().ordinal() - e2.getKey().ordinal());
                int lowSize = entries.get(0).getKey().totalSize();
                double lowScore = entries.get(0).getValue().doubleValue();
                int highSize = entries.get(entries.size() - 1).getKey().totalSize();
                double highScore = entries.get(entries.size() - 1).getValue().doubleValue();
                // Interpolates on the snapped area, not the real one, and extrapolates outside the
                // ladder's range. With v360 = 70 and v1080 = 95, View720 gives (921,600 - 230,400)
                // / 1,843,200 = 0.375 and a score of 79.375.
                double percentage = (double) (viewSizeToGet.totalSize() - lowSize) / (highSize - lowSize);
                score = lowScore + percentage * (highScore - lowScore);
            }
            return score;
        }

        @Override
        public double getVodQualityScore(HashMap<Double, Long> histogram) {
            return WeightedScoreCalculator.calculateWeightedScore(this, histogram);
        }

        /**
         * Expects an object under "v2.0" holding "ori" and "srv1" objects whose keys are size
         * descriptions such as "v720" mapped to scores.
         */
        @Override
        public int setVmafInputs(String vmafInputs) {
            if (TextUtils.isEmpty(vmafInputs)) {
                return -1;
            }
            try {
                JSONObject jsonObject = new JSONObject(vmafInputs);
                JSONObject object = jsonObject.optJSONObject(KEY2_NAME);
                if (object != null) {
                    JSONObject object1 = object.optJSONObject(KEY2_ORI);
                    if (object1 != null) {
                        mLadder = new HashMap<>();
                        Iterator<String> it = object1.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // optDouble yields NaN for a non-numeric value, and viewSizeWithDes
                            // maps an unknown key to View540, so such a key can replace the v540
                            // score depending on key iteration order.
                            double value = object1.optDouble(key);
                            ViewSize viewSize = ViewSize.viewSizeWithDes(key);
                            mLadder.put(viewSize, value);
                        }
                    }
                    JSONObject object2 = object.optJSONObject(KEY2_SRV1);
                    if (object2 != null) {
                        mSRLadder = new HashMap<>();
                        Iterator<String> it = object2.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            double value = object2.optDouble(key);
                            ViewSize viewSize = ViewSize.viewSizeWithDes(key);
                            mSRLadder.put(viewSize, value);
                        }
                    }
                }
            } catch (Exception e) {
                TTVideoEngineLog.e(TAG, e.toString());
                return -1;
            }
            // Both ladders must be non-empty, even if SR is never turned on.
            if (mLadder != null && !mLadder.isEmpty() && mSRLadder != null && !mSRLadder.isEmpty()) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Reads a single ladder from "v1.0"."ori"; findNearestPlaybackScore ignores every SR argument,
     * so SR playback is scored like plain playback at the viewport's own size.
     */
    private class VodQualityAlgorithmV1 implements VodQualityAlgorithm {
        private static final String KEY1_NAME = "v1.0";
        private static final String KEY1_ORI = "ori";
        private HashMap<ViewSize, Double> mLadder;

        private VodQualityAlgorithmV1() {
        }

        @Override
        public double findNearestPlaybackScore(int w, int h, boolean sr, float srFactor, int maxWidth, int maxHeight) {
            // Only null is checked; this runs only while started, which requires a successful
            // setVmafInputs and so at least one entry.
            if (mLadder == null) {
                return 0.0f;
            }

            // Same snapping, 10% match and interpolation as V2, without the SR upscaling step.
            int size = w * h;
            ViewSize viewSizeToGet = ViewSize.View540;
            int diffMin = Integer.MAX_VALUE;
            for (ViewSize viewSize : sViewSizes) {
                int diff = size - viewSize.totalSize();
                if (Math.abs(diff) < diffMin) {
                    diffMin = Math.abs(diff);
                    viewSizeToGet = viewSize;
                }
            }

            double error = Math.abs(viewSizeToGet.totalSize() - size);
            if(error <= viewSizeToGet.totalSize() * 0.1) {
                for (ViewSize viewSize : mLadder.keySet()) {
                    if (viewSize.getDescription().equals(viewSizeToGet.getDescription())) {
                        Double score = mLadder.get(viewSize);
                        return score != null ? score.doubleValue() : 0.0f;
                    }
                }
            }

            double score;
            if (mLadder.size() == 1) {
                score = ((Double[]) mLadder.values().toArray(new Double[0]))[0].doubleValue();
            } else {
                List<Map.Entry<ViewSize, Double>> entries = new ArrayList<>(mLadder.entrySet());
                Collections.sort(entries, (e1, e2) -> e1.getKey().ordinal() - e2.getKey().ordinal());
                int lowSize = entries.get(0).getKey().totalSize();
                double lowScore = entries.get(0).getValue().doubleValue();
                int highSize = entries.get(entries.size() - 1).getKey().totalSize();
                double highScore = entries.get(entries.size() - 1).getValue().doubleValue();
                double percentage = (double) (viewSizeToGet.totalSize() - lowSize) / (highSize - lowSize);
                score = lowScore + percentage * (highScore - lowScore);
            }
            return score;
        }

        @Override
        public double getVodQualityScore(HashMap<Double, Long> histogram) {
            return WeightedScoreCalculator.calculateWeightedScore(this, histogram);
        }

        @Override
        public int setVmafInputs(String vmafInputs) {
            if (TextUtils.isEmpty(vmafInputs)) {
                return -1;
            }
            try {
                JSONObject jsonObject = new JSONObject(vmafInputs);
                JSONObject object = jsonObject.optJSONObject(KEY1_NAME);
                if (object != null) {
                    JSONObject object1 = object.optJSONObject(KEY1_ORI);
                    if (object1 != null) {
                        mLadder = new HashMap<>();
                        Iterator<String> it = object1.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            double value = object1.optDouble(key);
                            ViewSize viewSize = ViewSize.viewSizeWithDes(key);
                            mLadder.put(viewSize, value);
                        }
                    }
                }
            } catch (Exception e) {
                TTVideoEngineLog.e(TAG, e.toString());
                return -1;
            }
            // Success needs at least one parsed entry.
            if (mLadder != null && !mLadder.isEmpty()) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * All four values default to -1, read as unset: getSRFactor then returns 1.0 and the max
     * bounds disable upscaling. The helper reads these private fields directly.
     */
    public static class SRParam {
        private int mSRAlgorithm;
        private int mSRMaxHeight;
        private int mSRMaxWidth;
        private int mSRScaleType;

        public SRParam() {
            mSRAlgorithm = -1;
            mSRScaleType = -1;
            mSRMaxWidth = -1;
            mSRMaxHeight = -1;
        }

        @NonNull
        @Override
        public String toString() {
            return "algo:"+mSRAlgorithm+",scaleType:"+mSRScaleType+",maxW:"+mSRMaxWidth+",maxH:"+mSRMaxHeight;
        }

        /**
         * Each setter returns the builder for chaining; build() copies the current values into a
         * new SRParam, so the builder can be reused.
         */
        public static class Builder {
            private int mSRAlgorithm;
            private int mSRMaxHeight;
            private int mSRMaxWidth;
            private int mSRScaleType;

            public Builder() {
                mSRAlgorithm = -1;
                mSRScaleType = -1;
                mSRMaxWidth = -1;
                mSRMaxHeight = -1;
            }


            public Builder algorithm(int algorithm) {
                this.mSRAlgorithm = algorithm;
                return this;
            }

            public SRParam build() {
                SRParam param = new SRParam();
                param.mSRAlgorithm = this.mSRAlgorithm;
                param.mSRScaleType = this.mSRScaleType;
                param.mSRMaxWidth = this.mSRMaxWidth;
                param.mSRMaxHeight = this.mSRMaxHeight;
                return param;
            }

            public Builder scaleType(int scaleType) {
                this.mSRScaleType = scaleType;
                return this;
            }

            public Builder srMaxHeight(int srMaxHeight) {
                this.mSRMaxHeight = srMaxHeight;
                return this;
            }

            public Builder srMaxWidth(int srMaxWidth) {
                this.mSRMaxWidth = srMaxWidth;
                return this;
            }
        }
    }

    /**
     * Declaration order must stay ascending by area, from 230,400 for v360 up to 8,294,400 for
     * v4k, because interpolation sorts ladder entries by ordinal.
     */
    private enum ViewSize {
        View360("v360", 640, 360),
        View480("v480", 800, 480),
        View540("v540", 960, 540),
        View720("v720", 1280, 720),
        View864("v864", 1536, 864),
        View960("v960", 1706, 960),
        View1080("v1080", 1920, 1080),
        View2k("v2k", 2560, 1440),
        View4k("v4k", 3840, 2160);

        private final String description;
        private final int standardHeight;
        private final int standardWidth;

        private ViewSize(String description, int standardWidth, int standardHeight) {
            this.description = description;
            this.standardWidth = standardWidth;
            this.standardHeight = standardHeight;
        }

        /**
         * Exact, case-sensitive match on the description; an empty or unknown string falls back to
         * View540.
         */
        public static ViewSize viewSizeWithDes(String des) {
            if (TextUtils.isEmpty(des)) {
                return View540;
            }
            if ("v360".equals(des)) {
                return View360;
            }
            if ("v480".equals(des)) {
                return View480;
            }
            if ("v540".equals(des)) {
                return View540;
            }
            if ("v720".equals(des)) {
                return View720;
            }
            if ("v864".equals(des)) {
                return View864;
            }
            if ("v960".equals(des)) {
                return View960;
            }
            if ("v1080".equals(des)) {
                return View1080;
            }
            if ("v2k".equals(des)) {
                return View2k;
            }
            if ("v4k".equals(des)) {
                return View4k;
            }
            return View540;
        }

        public String getDescription() {
            return this.description;
        }

        /**
         * Pixel count, such as 1280 x 720 = 921,600; snapping and interpolation compare this area,
         * not width or height.
         */
        public int totalSize() {
            return this.standardWidth * this.standardHeight;
        }
    }
}
