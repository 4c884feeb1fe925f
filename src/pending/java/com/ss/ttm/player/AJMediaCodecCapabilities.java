/*
 * Chooses a hardware decoder name for a MIME type on behalf of native code, then answers
 * capability questions about that choice. getBestCodecName scans either the platform codec list or
 * a process-wide cache of video decoders, filters and ranks candidates through AJMediaCodecRank,
 * and stores the winner's info and type on the instance. isAdaptivePlayback reads that stored
 * choice, so it gives a meaningful answer only after a successful selection. A one-time device
 * check in the constructor can block HEVC hardware decoding, and setEnableVC1BlockList can switch
 * that block off. A shared static lock guards the cache and each scan.
 */
package com.ss.ttm.player;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import com.ss.ttm.utils.AVLogger;
import com.ss.ttm.utils.Util;

import org.chromium.base.annotations.CalledByNative;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

@Keep
public class AJMediaCodecCapabilities {
    private static final double FIX_VERSION = 0.18041d;
    private static final String TAG = "JAJMediaCodecCapabilities";
    /**
     * System property read by the Hisi check; when it is absent, "0.0" is used.
     */
    private static final String VERSION_PROPERTY = "ro.config.hw_codec_support";
    /**
     * Set once by the first constructor and shared by every instance; it only takes effect while
     * mIsByteVC1BlocklistEnable is above zero.
     */
    private static boolean mIsByteVC1Blocklist = false;
    private static int mIsByteVC1BlocklistEnable = 1;
    private static boolean mIsInitDetected = false;
    /**
     * Filled during full platform scans and reused by later video queries; read and written only
     * under mCodecListLock.
     */
    private static final ArrayList<MediaCodecInfo> mVideoHWDecoderCodecs = new ArrayList<>();
    private static final Object mCodecListLock = new Object();
    /**
     * mCodecInfo and mCodecType are written only when getBestCodecName picks a codec, and stay
     * null until then.
     */
    private MediaCodecInfo mCodecInfo = null;
    private String mCodecType = null;
    /**
     * A value of -1 means not yet computed; otherwise it holds 1 or 0, cached by
     * isAdaptivePlayback.
     */
    private int mSupportAdaptivePlayBack = -1;

    @CalledByNative
    public AJMediaCodecCapabilities() {
        // The device checks run only in the first instance created, so later instances reuse the
        // stored result.
        if (!mIsInitDetected && (isHisiByteVC1BlockList() || isMtkByteVC1BlockList())) {
            mIsByteVC1Blocklist = true;
        }
        mIsInitDetected = true;
    }

    private static boolean codecNeedsFlushWorkaround(String codecName) {
        int sdkInt = Util.SDK_INT;
        // This is true for every SDK below 18; on 18 it is true only for the two Samsung AVC
        // names, and on 19 only for the two Exynos AVC names on SM-G800 models.
        return sdkInt < 18 || (sdkInt == 18 && ("OMX.SEC.avc.dec".equals(codecName) || "OMX.SEC.avc.dec.secure".equals(codecName))) || (sdkInt == 19 && Util.MODEL.startsWith("SM-G800") && ("OMX.Exynos.avc.dec".equals(codecName) || "OMX.Exynos.avc.dec.secure".equals(codecName)));
    }

    @TargetApi(19)
    private boolean isAdaptivePlaybackV19() {
        MediaCodecInfo mediaCodecInfo = this.mCodecInfo;
        // With no codec selected yet, or if the capability query throws, the method reports
        // adaptive playback as supported.
        if (mediaCodecInfo == null || this.mCodecType == null) {
            return true;
        }
        try {
            return mediaCodecInfo.getCapabilitiesForType(this.mCodecType).isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
        } catch (Exception unused) {
            return true;
        }
    }

    private boolean isHisiByteVC1BlockList() {
        String property = AJMediaCodec.getProperty("ro.board.platform", null);
        // Only API 26 boards whose platform starts with kirin960 or hi3660 can be blocklisted.
        if (Util.SDK_INT != 26 || property == null) {
            return false;
        }
        if (!property.startsWith("kirin960") && !property.startsWith("hi3660")) {
            return false;
        }
        String versionProperty = AJMediaCodec.getProperty(VERSION_PROPERTY, "0.0");
        double version = 0.0d;
        try {
            // If parsing fails, version stays 0.0, which is below the threshold, so an unreadable
            // property blocklists the device, just as the "0.0" default does.
            version = Double.parseDouble(versionProperty);
        } catch (NumberFormatException unused) {
            AVLogger.Warn(TAG, this, "vendor property abnormal");
        }
        return version < 0.18041d;
    }

    private boolean isMtkByteVC1BlockList() {
        String hardware = Util.HARDWARE.toLowerCase(Locale.US);
        return hardware.startsWith("mt6763") || hardware.startsWith("mt6757") || hardware.startsWith("mt6739") || hardware.startsWith("mt6750");
    }

    @CalledByNative
    public String getBestCodecName(String codecType, int decoderType, int lowLatencySuffix) {
        if (Util.SDK_INT < 16) {
            return null;
        }
        if (TextUtils.isEmpty(codecType)) {
            return null;
        }
        // Only "video/hevc" is refused, and only when detection flagged the device and native code
        // has not set the switch to zero or below.
        if (codecType.equals("video/hevc") && mIsByteVC1Blocklist && mIsByteVC1BlocklistEnable > 0) {
            AVLogger.Warn(TAG, this, "the device is hw decoder blocklist," + Util.HARDWARE);
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("detect hardware codec by codecType = ");
        sb.append(codecType);
        ArrayList rankList = new ArrayList();
        synchronized (mCodecListLock) {
            ArrayList<MediaCodecInfo> cachedCodecs = mVideoHWDecoderCodecs;
            // the cached video decoder list is only reused for video types
            boolean useCachedList = false;
            if (!cachedCodecs.isEmpty() && codecType.startsWith("video/")) {
                useCachedList = true;
            }
            int codecCount;
            try {
                // Both codec-list calls can throw; any exception makes the method give up with
                // null.
                codecCount = useCachedList ? cachedCodecs.size() : MediaCodecList.getCodecCount();
            } catch (Exception unused) {
                AVLogger.Warn(TAG, this, "mediaserver died");
                return null;
            }
            // When the cache is in use and no decoder type or low-latency preference is given, the
            // scan stops right after the first codec is ranked, so the first acceptable cached
            // entry wins. A preference forces the whole list to be scanned.
            for (int i3 = 0; i3 < codecCount && (decoderType > 0 || lowLatencySuffix > 0 || !useCachedList || rankList.isEmpty()); i3++) {
                MediaCodecInfo codecInfo = useCachedList ? cachedCodecs.get(i3) : MediaCodecList.getCodecInfoAt(i3);
                String name = codecInfo.getName();
                new StringBuilder().append("found codec name : ").append(name);
                // Encoders and the platform's software codecs (OMX.google, c2.android) are
                // excluded both from ranking and from the cache.
                if (!codecInfo.isEncoder() && !name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    if (supportedTypes != null) {
                        for (String supportedType : supportedTypes) {
                            if (!TextUtils.isEmpty(supportedType)) {
                                // During a full scan, each decoder supporting any video type is
                                // cached once. isCachedCodec prevents duplicates when a codec
                                // lists several video types or the list is rescanned.
                                if (!useCachedList && supportedType.startsWith("video/") && !isCachedCodec(name)) {
                                    mVideoHWDecoderCodecs.add(codecInfo);
                                    new StringBuilder().append("add to cached list : ").append(name);
                                }
                                if (supportedType.equalsIgnoreCase(codecType)) {
                                    new StringBuilder().append("codec types : ").append(supportedType);
                                    // Candidates must carry an OMX. or c2. prefix and must not be
                                    // a pv, ittiam, ffmpeg, avcodec or secure variant. OMX.MTK
                                    // codecs also need SDK 18 or later, and any codec needing the
                                    // flush workaround is dropped.
                                    if ((name.startsWith("OMX.") || name.startsWith("c2.")) && !name.startsWith("OMX.pv") && !name.startsWith("OMX.ittiam") && !name.contains("ffmpeg") && !name.contains("avcodec") && !name.contains("secure") && ((!name.startsWith("OMX.MTK.") || Util.SDK_INT >= 18) && !codecNeedsFlushWorkaround(name))) {
                                        AJMediaCodecRank upRank = AJMediaCodecRank.setupRank(codecInfo, codecType);
                                        if (upRank != null) {
                                            new StringBuilder().append("codec : ").append(upRank.mMediaCodecInfo.getName()).append(",  rank : ").append(upRank.mRank);
                                            int rankValue = upRank.mRank;
                                            // As the logs state, rank 40 is rejected below SDK 21
                                            // and rank 20 is always rejected; every other non-null
                                            // rank is kept.
                                            if (rankValue == 40 && Util.SDK_INT < 21) {
                                                AVLogger.Warn(TAG, this, "skip vendor mediacodec api impl ambiguous");
                                            } else if (rankValue == 20) {
                                                AVLogger.Warn(TAG, this, "skip vendor software codec");
                                            } else {
                                                rankList.add(upRank);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!rankList.isEmpty()) {
                // bestRank starts at the first entry and is replaced only by a strictly higher
                // rank, so on a tie the earlier codec wins.
                AJMediaCodecRank bestRank = (AJMediaCodecRank) rankList.get(0);
                AVLogger.InfoTrackLife(TAG, this, "decoderType:" + decoderType + ", lowLatencySuffix:" + lowLatencySuffix);
                AJMediaCodecRank specifiedRank = null;
                Iterator it = rankList.iterator();
                while (it.hasNext()) {
                    AJMediaCodecRank rank = (AJMediaCodecRank) it.next();
                    if (decoderType > 0 || lowLatencySuffix > 0) {
                        String lowerName = rank.mMediaCodecInfo.getName().toLowerCase(Locale.US);
                        // -1: requested but not matched, 0: not requested, 1: matched
                        int decoderTypeMatch = decoderType > 0 ? -1 : 0;
                        int lowLatencyMatch = lowLatencySuffix > 0 ? -1 : 0;
                        // decoderType 1 matches names starting with "omx", and 2 matches names
                        // starting with "c2". Any other positive value never matches, leaving
                        // decoderTypeMatch at -1.
                        if (decoderType != 1 ? decoderType == 2 && lowerName.startsWith("c2") : lowerName.startsWith("omx")) {
                            decoderTypeMatch = 1;
                        }
                        if (lowLatencySuffix > 0 && lowerName.endsWith("low_latency")) {
                            lowLatencyMatch = 1;
                        }
                        AVLogger.InfoTrackLife(TAG, this, "name:" + lowerName + ", decoderTypeMatch:" + decoderTypeMatch + ", lowLatencyMatch:" + lowLatencyMatch);
                        if (decoderTypeMatch > 0 || lowLatencyMatch > 0) {
                            // A codec matching both preferences always takes over, even at a lower
                            // rank. A single match takes over only from an empty slot or with a
                            // higher rank. For example, with decoderType 1 and lowLatencySuffix 1,
                            // an "omx…" codec at rank 50 is chosen first, then replaced by
                            // "omx…low_latency" at rank 30, because the later codec matches both.
                            if (specifiedRank == null || (decoderTypeMatch > 0 && lowLatencyMatch > 0)) {
                                specifiedRank = rank;
                            } else if (rank.mRank > specifiedRank.mRank) {
                                AVLogger.InfoTrackLife(TAG, this, "update specify codec name:" + lowerName + ", rank:" + rank.mRank + ", specify codec:" + rank.mMediaCodecInfo.getName());
                                specifiedRank = rank;
                            }
                            AVLogger.InfoTrackLife(TAG, this, "find specify codec:" + specifiedRank.mMediaCodecInfo.getName());
                        }
                    }
                    if (rank.mRank > bestRank.mRank) {
                        bestRank = rank;
                    }
                }
                // If no codec met a preference, or none was requested, the highest-ranked codec is
                // used.
                if (specifiedRank != null) {
                    AVLogger.InfoTrackLife(TAG, this, "use specify codec:" + specifiedRank.mMediaCodecInfo.getName());
                } else {
                    specifiedRank = bestRank;
                }
                MediaCodecInfo mediaCodecInfo = specifiedRank.mMediaCodecInfo;
                // Storing the choice here is what lets isAdaptivePlaybackV19 query the selected
                // codec afterwards.
                this.mCodecInfo = mediaCodecInfo;
                this.mCodecType = specifiedRank.mCodecType;
                return mediaCodecInfo.getName();
            }
            return null;
        }
    }

    private static boolean isCachedCodec(String name) {
        for (MediaCodecInfo cached : mVideoHWDecoderCodecs) {
            if (cached.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @CalledByNative
    public int getDolbyVisionProfileAndLevel(int i, int i2) {
        // Returns only the first element of the parsed pair, or -1 when parsing yields nothing;
        // dolbyCodecs is split on "." when it is not null.
        String dolbyCodecs = MediaCodecUtil.getDolbyCodecs(i, i2);
        new StringBuilder().append("dv codecs = ").append(dolbyCodecs);
        Pair<Integer, Integer> dolbyVisionProfileAndLevel = MediaCodecUtil.getDolbyVisionProfileAndLevel(dolbyCodecs, dolbyCodecs != null ? dolbyCodecs.split("\\.") : null);
        if (dolbyVisionProfileAndLevel != null) {
            return ((Integer) dolbyVisionProfileAndLevel.first).intValue();
        }
        return -1;
    }

    @CalledByNative
    public int isAdaptivePlayback() {
        int supportAdaptivePlayBack = this.mSupportAdaptivePlayBack;
        if (supportAdaptivePlayBack != -1) {
            return supportAdaptivePlayBack;
        }
        // The first call computes the answer and caches it as 1 or 0; later calls return the
        // cached value without querying again, even if a different codec is selected in the
        // meantime.
        this.mSupportAdaptivePlayBack = isAdaptivePlaybackV19() ? 1 : 0;
        if ("Q7-G1".equals(Build.MODEL) && "kunlun".equals(Build.HARDWARE)) {
            "GK6323V100C".equals(Build.BOARD);
        }
        return this.mSupportAdaptivePlayBack;
    }

    @CalledByNative
    public void setEnableVC1BlockList(int enable) {
        // Any value of zero or below disables the HEVC block in getBestCodecName for every
        // instance, since the field is static. The device detection result itself is kept
        // unchanged.
        mIsByteVC1BlocklistEnable = enable;
    }
}
