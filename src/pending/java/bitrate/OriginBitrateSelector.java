/*
 * Chooses the video bitrate, audio bitrate and resolution for a source, and records the choice in
 * the PlayerConfig and the session store. selectBitrate filters the config's bitrate list, sorts
 * it from highest to lowest bitrate and passes it to doSelectBitrate. doSelectBitrate asks
 * GearSelector for a gear based on measured network speed, then may swap that pick for a partly
 * cached bitrate or, in free mode, for the one needing the least download. recordSelection then
 * writes the result to the config, the session and a per-URL-key speed cache. getBitrateForDash
 * builds on that pick to fill a PlayResult, and it falls back to a resolution-only path
 * (getProperResolutionInfo) when DASH data is unavailable. The static speed fields are shared by
 * all calls.
 */
package bitrate;

import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt;
import com.ss.android.ugc.aweme.simkit.SimKitLog;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.PreloadManager;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;
import strategy.BitrateSelector;
import resolution.ResolutionMapper;
import superres.SrCurve;
import resolution.Resolution2;
import resolution.ResolutionSource;
import api.ApiFactory;
import util.ResolutionUtils;
import gear.BitRate;
import gear.GearBitRate;
import result.BitRateWrapper;
import result.PlayResult;
import select.GearSelector;
import select.SpeedParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OriginBitrateSelector implements BitrateSelector.BitrateSelectorListener {

    /**
     * Last positive network speed seen by doSelectBitrate or getProperResolutionInfo. The value -1
     * means none has been seen yet, so when the network reports a speed of 0 or less the
     * configured default speed is used instead.
     */
    private static int lastValidSpeed = -1;
    /**
     * Speed recorded at the time each URL key was selected. applyCacheStrategy reads it when it
     * switches to a cached bitrate, so the returned speed is the one from when that bitrate was
     * chosen.
     */
    private static ConcurrentHashMap<String, Float> speedByUrlKey = new ConcurrentHashMap<>(50);
    /**
     * Insertion order of the keys in speedByUrlKey, used to bound it. A key selected twice is
     * queued twice, and polling the older copy removes the key's map entry.
     */
    private static ConcurrentLinkedQueue<String> recentUrlKeys = new ConcurrentLinkedQueue<>();
    private OriginBitrateSelector() {}

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, when this
     * class is initialised.
     */
    private static class InstanceHolder {
        private static final OriginBitrateSelector instance = new OriginBitrateSelector();
    }

    public static OriginBitrateSelector getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Applies up to two optional passes and returns either the input list or a new list. A null or
     * empty input is returned unchanged. The first pass keeps entries whose resolution value is at
     * or below the configured maximum. For example, with values 1080 and 720 and a maximum of 720,
     * only 720 stays. With a maximum of 480 nothing qualifies, and both entries are kept.
     */
    private List<BitRateModel> filterBitrates(List<BitRateModel> bitrates, PlayerConfig playerConfig, boolean isDash) {
        if (bitrates != null && !bitrates.isEmpty()) {
            if (AbTestConfig.settings.isHighResolutionFilterEnabled()) {
                CompatHelper.i("OriginBitrateSelect", "filter high resolution bitrate, before " + bitrates);
                List<BitRateModel> filteredBitrates = new ArrayList<>();

                for (int i = 0; i < bitrates.size(); ++i) {
                    if (ResolutionUtils.getResolutionValue(bitrates.get(i).getQualityType(), bitrates.get(i).getGearName()) <= AbTestConfig.settings.getMaxHighResolution()) {
                        filteredBitrates.add(bitrates.get(i));
                    }
                }

                // An empty result falls back to the unfiltered list, so this pass never leaves the
                // caller with nothing to choose from.
                bitrates = filteredBitrates.size() == 0 ? bitrates : filteredBitrates;
                CompatHelper.i("OriginBitrateSelect", "filter high resolution bitrate, after " + bitrates);
            }

            // A limit of 0 or less turns this second pass off.
            int bytevc2Limit = AbTestConfig.settings.getBytevc2ResolutionLimit();
            if (bytevc2Limit > 0) {
                CompatHelper.i("OriginBitrateSelect", "disable bytevc2 by resolution, before " + bitrates);
                // Removes from a copy, so the caller's list is never changed.
                bitrates = new ArrayList<>(bitrates);
                Iterator<BitRateModel> iterator = bitrates.iterator();

                while (iterator.hasNext()) {
                    BitRateModel bitRateModel = iterator.next();
                    // Only entries whose isBytevc1() returns 2 and whose resolution value exceeds
                    // the limit are dropped. Unlike the first pass, this can empty the list, which
                    // selectBitrate then treats as no selection.
                    if (bitRateModel.isBytevc1() == 2 && ResolutionUtils.getResolutionValue(bitRateModel.getQualityType(), bitRateModel.getGearName()) > bytevc2Limit) {
                        iterator.remove();
                    }
                }

                CompatHelper.i("OriginBitrateSelect", "disable bytevc2 by resolution, after " + bitrates);
            }
        }

        return bitrates;
    }

    /**
     * Uses the old resolution-only path when DASH is disabled, when the config is null, or when
     * the config has no DASH bitrates. Otherwise it selects a DASH video bitrate, picks a matching
     * audio bitrate, updates the source's resolutions and fills a PlayResult.
     */
    public PlayResult getBitrateForDash(PlayerConfig playerConfig, ResolutionSource resolutionSource, boolean isPreload, int speed) {
        if (!AbTestConfig.settings.isDashEnabled()) {
            return this.getProperBitrateForDashOld(playerConfig, resolutionSource, isPreload);
        } else if (playerConfig != null) {
            List<BitRateModel> dashBitrates = playerConfig.getDashBitRates();
            if (dashBitrates != null && !dashBitrates.isEmpty()) {

                CompatHelper.i("DashReConstruct", "getProperBitrateForDashNew sourceId " + playerConfig.getSourceId() + " begin");
                PlayResult playResult = new PlayResult();
                BitRate selectedBitrate;
                // The caller's speed is forwarded only when DASH speed is enabled; otherwise a
                // fixed 1 is passed.
                if (AbTestConfig.isDashSpeedEnabled()) {
                    selectedBitrate = selectBitrate(playerConfig, isPreload, speed, true);
                } else {
                    selectedBitrate = selectBitrate(playerConfig, isPreload, 1, true);
                }

                // When selection yields nothing, for example because filtering emptied the list or
                // no rate settings are loaded, the first entry of the DASH list is used.
                if (selectedBitrate == null) {
                    selectedBitrate = dashBitrates.get(0);
                }

                // Audio is matched against the gear's originBitRate when one is set, rather than
                // against the wrapped choice.
                BitRate originBitrate = selectedBitrate;
                if (selectedBitrate != null && selectedBitrate instanceof GearBitRate && ((GearBitRate) selectedBitrate).originBitRate != null) {
                    originBitrate = ((GearBitRate) selectedBitrate).originBitRate;
                }

                List<SimAudioBitrate> audioBitrates = playerConfig.getAudioBitrates();
                SimAudioBitrate selectedAudioBitrate = AudioBitrateSelector.selectAudioBitrate(playerConfig, originBitrate, audioBitrates);
                this.applyAudioBitrate(playerConfig, selectedAudioBitrate);
                // When the session holds no filtered list, a copy of the full DASH list is used,
                // so the size comparison below finds no difference.
                List<BitRateModel> filteredBitrates = SessionManager.get().getFilteredBitRateList(playerConfig.getSourceId());
                if ((filteredBitrates == null || filteredBitrates.size() == 0) && playerConfig.getDashBitRates() != null) {
                    CompatHelper.i("DashReConstruct", "getProperBitrateForDashNew sourceId " + playerConfig.getSourceId() + " filtered size 0");
                    filteredBitrates = new ArrayList<>(playerConfig.getDashBitRates());
                }

                List<SimAudioBitrate> tempAudioBitrates = audioBitrates;
                if (selectedAudioBitrate != null) {
                    tempAudioBitrates = new ArrayList<>();
                    tempAudioBitrates.add(selectedAudioBitrate);
                    playResult.audioBitrate = selectedAudioBitrate;
                }

                // Resolutions are rebuilt only when an audio bitrate was chosen, in which case
                // only that one audio entry is passed, or when filtering changed the list size.
                // For example, with 5 DASH bitrates of which 4 were kept, the rebuild happens.
                // With all 5 kept and no audio chosen, the source is left as it is.
                if (selectedAudioBitrate != null || filteredBitrates != null && filteredBitrates.size() != dashBitrates.size()) {
                    resolutionSource.updateResolutions(playerConfig, filteredBitrates, tempAudioBitrates);
                }

                if (selectedBitrate != null) {
                    // The resolution is looked up by the numeric bitrate of the selection, so any
                    // entry with the same number matches.
                    Pair<Resolution2, String> value = resolutionSource.getResolutionPair(selectedBitrate.getBitRate());
                    if (value != null) {
                        playResult.resolution = (Resolution2) value.first;
                        playResult.resolutionValue = (String) value.second;
                    }

                    // Super-resolution data and the change reason exist only on a wrapper. The
                    // fallback entry taken from the DASH list leaves these fields at their
                    // defaults.
                    if (selectedBitrate instanceof BitRateWrapper) {
                        playResult.superResolution = ((BitRateWrapper) selectedBitrate).superResolution;
                        playResult.srCurve = ((BitRateWrapper) selectedBitrate).srCurve;
                        playResult.changeReason = ((BitRateWrapper) selectedBitrate).changeReason;
                    }

                    // playResult.bitRate gets the plain DASH model whose bitrate equals the
                    // selection's, not the wrapper. The first match wins, and the field is null
                    // when no entry matches.
                    Iterator<BitRateModel> iterator = playerConfig.getDashBitRates().iterator();

                    BitRateModel current;
                    do {
                        if (!iterator.hasNext()) {
                            current = null;
                            break;
                        }

                        current = iterator.next();
                    } while (current.getBitRate() != selectedBitrate.getBitRate());

                    playResult.bitRate = current;
                }

                CompatHelper.i("DashReConstruct", "getProperBitrateForDashNew sourceId " + playerConfig.getSourceId() + " result " + playResult);
                return playResult;
            } else {
                return this.getProperBitrateForDashOld(playerConfig, resolutionSource, isPreload);
            }
        } else {
            return this.getProperBitrateForDashOld(playerConfig, resolutionSource, isPreload);
        }
    }

    /**
     * Fills only the resolution fields, using getProperResolutionInfo with a speed of 1. Super
     * resolution is evaluated only while preloading and only when a BitrateSelector is configured.
     * An evaluation result of 100 turns super resolution on in both the result and the session.
     */
    private PlayResult getProperBitrateForDashOld(PlayerConfig playerConfig, ResolutionSource resolutionSource, boolean isPreload) {
        CompatHelper.i("DashReConstruct", "getProperBitateForDashOld sourceId " + playerConfig.getSourceId() + " begin");
        BitrateSelector bitrateSelector = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().getBitrateSelector();
        PlayResult playResult = new PlayResult();
        String sourceId = playerConfig.getSourceId();
        // The duration is cast to long, so any fractional part is dropped before evaluate receives
        // it.
        long playDuration = (long) playerConfig.getDuration();
        playResult = this.getProperResolutionInfo(sourceId, resolutionSource, 1);
        CompatHelper.i("DashReConstruct", "getProperBitateForDashOld sourceId " + playerConfig.getSourceId() + " resolution " + playResult.resolution);
        boolean superResolution = false;
        // Without a selector, or when not preloading, the status becomes 1. That is not 100, so
        // super resolution stays off.
        int bizResult = bitrateSelector != null && isPreload ? bitrateSelector.evaluate(playerConfig, sourceId, true, playDuration, 0, "", 1.0F, 0, 0, null) : 1;
        Session session = SessionManager.get().getSession(sourceId);
        if (session != null) {
            session.bizSRStrategyStatus = bizResult;
            session.isOpenSuperResolution = bizResult == 100;
        }

        if (bizResult == 100) {
            superResolution = true;
        }

        playResult.superResolution = superResolution;
        return playResult;
    }

    /**
     * Scans the other bitrates in array order (highest first, as sorted by selectBitrate) for one
     * that already has cached data. The first one that qualifies replaces the selection and stops
     * the scan. A lower bitrate qualifies when its remaining data can be fetched in time. A higher
     * bitrate qualifies when it is fully cached or can be fetched in time. gearBitRate.bitRate is
     * always set, to the original selection when nothing switched. The method returns the speed,
     * replaced by the recorded speed of the chosen URL key when one exists.
     */
    private int applyCacheStrategy(PlayerConfig playerConfig, boolean isDash, BitRateModel[] bitRateModels, BitRate selectedBitrate, GearBitRate gearBitRate, StringBuilder changeReason, int speed) {
        if (selectedBitrate != null) {
            BitRate finalBitrate = selectedBitrate;
            // The scan is skipped only when SR is disabled and SR-for-bitrate is enabled at the
            // same time.
            if (!AbTestConfig.isSrDisabled() || !AbTestConfig.settings.isSrEnabledForBitrate()) {
                PreloadChecker preloadChecker = PreloadManager.getInstance();
                if (preloadChecker != null) {
                    double factor = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().getSpeedFactor();

                    // Switch to another partly cached bitrate when its remaining data can be fetched in time
                    for (BitRateModel bitRateModel : bitRateModels) {
                        if (bitRateModel.getBitRate() != selectedBitrate.getBitRate()) {
                            long currentCachedSize = preloadChecker.getCachedSize(bitRateModel, isDash);
                            if (currentCachedSize > 0L) {
                                long totalSize = preloadChecker.getTotalSize(bitRateModel, isDash);
                                // The fetch counts as in time when remaining/speed is at most the
                                // cached fraction times the speed factor times the duration in
                                // seconds. It is false whenever speed, total size or duration is
                                // not positive. For example, with total 1000000, cached 400000,
                                // speed 200000, factor 1.0 and duration 10000 ms, the check is 3
                                // <= 4, which is true.
                                boolean isDownloadCompleted = speed > 0 && totalSize > 0L && playerConfig.getDuration() > 0.0D && (double) (totalSize - currentCachedSize) / (double) speed <= (double) currentCachedSize * factor / (double) totalSize * (playerConfig.getDuration() / 1000.0D);
                                // Equal bitrates were skipped above, so this branch handles
                                // strictly lower bitrates.
                                if (!(bitRateModel.getBitRate() > selectedBitrate.getBitRate())) {
                                    if (isDownloadCompleted) {
                                        changeReason.append("2speed ");
                                        changeReason.append(speed);
                                        changeReason.append(" ");
                                        Float cachedSpeed = speedByUrlKey.get(bitRateModel.getUrlKey());
                                        // The recorded speed is truncated to an int. The speed
                                        // stays unchanged when the key was never recorded.
                                        speed = cachedSpeed != null ? cachedSpeed.intValue() : speed;
                                        gearBitRate.changeLog.append(",CacheStrategy:low");
                                        finalBitrate = bitRateModel;
                                        break;
                                    }
                                } else if (currentCachedSize >= preloadChecker.getTotalSize(bitRateModel, isDash) || isDownloadCompleted) {
                                    changeReason.append(" 1speed ");
                                    changeReason.append(speed);
                                    changeReason.append(" ");
                                    Float cachedSpeed = speedByUrlKey.get(bitRateModel.getUrlKey());
                                    speed = cachedSpeed != null ? cachedSpeed.intValue() : speed;
                                    gearBitRate.changeLog.append(",CacheStrategy:high");
                                    finalBitrate = bitRateModel;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            gearBitRate.bitRate = finalBitrate;
        }

        return speed;
    }

    @Override
    public BitRateWrapper selectBitrateByPolicy(PlayerConfig playerConfig, List<BitRateModel> bitRateList, SrCurve srCurve, int speed, boolean isDash) {
        // A null config gives null without running selection.
        return playerConfig == null ? null : doSelectBitrate(playerConfig, bitRateList, srCurve, speed, isDash);
    }

    /**
     * Returns null when no rate settings are loaded or when GearSelector picks nothing.
     * bitRateList must be non-null because it is converted to an array first. The change reason is
     * built from cache-strategy notes, then the gear's change log, then a closing "]".
     */
    protected BitRateWrapper doSelectBitrate(PlayerConfig playerConfig, final List<BitRateModel> bitRateList, SrCurve srCurve, int speed, boolean isDash) {
        BitRateWrapper bitRateWrapper = null;
        BitRateModel[] bitRateArray = bitRateList.toArray(new BitRateModel[0]);
        AppContextHolder.ensureInit();
        StringBuilder changeReason = new StringBuilder();
        RateSettingsResponse rateSettingsResponse = RateSettingsManager.getInstance().getSettings();
        if (rateSettingsResponse == null) {
            return null;
        } else {
            GearSelector gearSelector = new GearSelector(rateSettingsResponse.getSyvaBexSet(), rateSettingsResponse.getAdaptiveGearGroup());
            int currentSpeed = (int) MediaBoxProviderKt.getMediaBox().getNetwork().getSpeedInfo().getSpeed();
            boolean isSpeedEnable = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().isSpeedEnabled();
            // With speed handling off, the raw reported speed is used and counted as valid even
            // when it is 0 or less.
            boolean currentSpeedValid = !isSpeedEnable;
            if (isSpeedEnable) {
                if (currentSpeed <= 0) {
                    currentSpeedValid = false;
                    // For example, with the network reporting 0 and lastValidSpeed at 3000,
                    // selection uses 3000 and is marked invalid. The substitute is written back
                    // into the speed info, so later reads see it too.
                    currentSpeed = lastValidSpeed > 0 ? lastValidSpeed : MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().getDefaultSpeed();
                    MediaBoxProviderKt.getMediaBox().getNetwork().getSpeedInfo().setSpeed(currentSpeed);
                } else {
                    currentSpeedValid = true;
                    lastValidSpeed = currentSpeed;
                }
            }

            // A negative speed is left out of the parameters, leaving the choice to GearSelector
            // without a speed.
            GearBitRate selectedBitrate = gearSelector.select(bitRateList, this.buildSpeedParams(currentSpeed));
            if (selectedBitrate == null) {
                SessionManager.get().setSelectReason(playerConfig.getSourceId(), "SelectNull");
                return null;
            } else {
                selectedBitrate.changeLog.append(", currentSpeedValid:").append(currentSpeedValid).append(", lastSpeed:").append(currentSpeed);
                SessionManager.get().setSelectReason(playerConfig.getSourceId(), selectedBitrate.getSummary());
                // This keeps the gear's own pick, because the steps below overwrite
                // selectedBitrate.bitRate in place.
                BitRate preSelectedBitrate = selectedBitrate.bitRate;
                CompatHelper.i("wbp-test-speed", "SimpleBitrateBusinessImpl, select bitrate via speed --------------> uri: " + playerConfig.getUrlKey() + "\n" + "currentSpeed: " + MediaBoxProviderKt.getMediaBox().getNetwork().getSpeedInfo().getSpeed() / 8.0D / 1000.0D + "KBps" + "\uff0c" + MediaBoxProviderKt.getMediaBox().getNetwork().getSpeedInfo().getSpeed() + "bps" + "\n" + "BitRateList: " + bitRateList.toString() + "\n" + "calculatedBitRate: " + (long) selectedBitrate.calculatedBitRate + ", " + selectedBitrate.calculatedBitRate + "\nselectedBitRate: " + preSelectedBitrate + "\n");
                // In free mode the cache strategy is skipped, so the returned speed stays the
                // measured or substituted one.
                if (ApiFactory.INS.isFreeMode()) {
                    SimKitLog.logInfo("free_mode", "OriginBitrateBusinessImpl updateProperBitrate: minDownload");
                    this.selectMinNeedDownloadBitrate(playerConfig, isDash, selectedBitrate, bitRateArray);
                } else {
                    SimKitLog.logInfo("free_mode", "OriginBitrateBusinessImpl updateProperBitrate: normal");
                    currentSpeed = this.applyCacheStrategy(playerConfig, isDash, bitRateArray, preSelectedBitrate, selectedBitrate, changeReason, currentSpeed);
                }

                // The wrapper is built after bitRate may have been replaced, so it carries the
                // final choice.
                bitRateWrapper = BitRateWrapper.wrap(selectedBitrate);
                bitRateWrapper.speed = currentSpeed;
                StringBuilder changeLog = selectedBitrate.changeLog;
                if (changeLog != null) {
                    changeReason.append(changeLog);
                }

                bitRateWrapper.changeReason = changeReason.append("]").toString();
                bitRateWrapper.extra = null;
                return bitRateWrapper;
            }
        }
    }

    /**
     * Returns null for a null config, for a non-DASH config that the bitrate options filter out,
     * or for a missing or emptied bitrate list. The filtered list is stored in the session before
     * the empty check. recordSelection runs even when selection returns null, so the session is
     * also marked on failure.
     */
    private BitRate selectBitrate(PlayerConfig playerConfig, boolean isPreload, int speed, boolean isDash) {
        if (playerConfig == null) {
            return null;
        } else {
            if (!isDash) {
                if (MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().isFilteredOut(playerConfig)) {
                    return null;
                }
            }

            List<BitRateModel> availableBitrates;
            if (isDash) {
                availableBitrates = playerConfig.getDashBitRates();
            } else {
                availableBitrates = playerConfig.getBitRates();
            }

            if (availableBitrates == null) {
                return null;
            } else {
                availableBitrates = this.filterBitrates(availableBitrates, playerConfig, false);
                SessionManager.get().setBitRateList(playerConfig.getSourceId(), availableBitrates);
                if (availableBitrates.isEmpty()) {
                    return null;
                } else {
                    List<BitRateModel> sortedBitrates = new ArrayList<>(availableBitrates);
                    // Sorting by descending bitrate means index 0 is the highest bitrate. For
                    // example, [500, 1200, 800] becomes [1200, 800, 500], which sets the scan
                    // order in applyCacheStrategy and the tie order in
                    // selectMinNeedDownloadBitrate.
                    Collections.sort(sortedBitrates, (a, b) -> b.getBitRate() - a.getBitRate());
                    BitRateWrapper selectedBitrate = this.selectBitrateByPolicy(playerConfig, sortedBitrates, null, speed, isDash);
                    this.recordSelection(playerConfig, selectedBitrate, sortedBitrates, isDash);
                    CompatHelper.i("wbp_preload_all_path", "final select:" + (selectedBitrate != null ? "bitRate=" + selectedBitrate.getBitRate() + ", gearName=" + selectedBitrate.getGearName() + ", qualityType=" + selectedBitrate.getQualityType() + ", isBytevc1=" + selectedBitrate.isBytevc1() : "N/A") + ", change reason:" + (selectedBitrate == null ? "" : selectedBitrate.changeReason));
                    if (selectedBitrate != null) {
                        // The media box is attached to the result before it is returned.
                        selectedBitrate.mediaBox = MediaBoxRef.get();
                    }

                    return selectedBitrate;
                }
            }
        }
    }

    /**
     * Does nothing for a null audio bitrate. The session matched by URI gets the source id and the
     * audio bitrate number. The session store keyed by source id is updated only when that id is
     * non-null.
     */
    private void applyAudioBitrate(PlayerConfig playerConfig, SimAudioBitrate selectedAudioBitrate) {
        if (selectedAudioBitrate != null) {
            playerConfig.setAudioBitrate(selectedAudioBitrate);
            Session session = SessionManager.get().findSession(playerConfig.getUri());
            if (session != null) {
                session.sourceId = playerConfig.getSourceId();
                session.audioBitrate = selectedAudioBitrate.getBitRate();
            }

            if (playerConfig.getSourceId() != null) {
                SessionManager.get().setAudioBitrate(playerConfig.getSourceId(), selectedAudioBitrate);
            }

        }
    }

    /**
     * currentBitRate is the first sorted model whose bitrate number equals the wrapper's. DASH
     * configs store that plain model, while non-DASH configs store the wrapper. When no selection
     * is made, the URI session only gets status 5, and nothing is written by source id.
     */
    private void recordSelection(PlayerConfig playerConfig, BitRateWrapper selectedBitrate, List<BitRateModel> bitRateList, boolean isDash) {
        BitRateModel currentBitRate = null;
        if (selectedBitrate != null && selectedBitrate.bitRate != null) {
            for (BitRateModel bitRate : bitRateList) {
                if (bitRate.getBitRate() == selectedBitrate.bitRate.getBitRate()) {
                    currentBitRate = bitRate;
                    break;
                }
            }
        }

        if (selectedBitrate != null && selectedBitrate.bitRate != null) {
            if (!TextUtils.isEmpty(selectedBitrate.bitRate.getUrlKey())) {
                // Trimming is checked before adding, so the queue holds at most 51 keys. At 51 the
                // oldest key is polled and its speed is removed before the new key goes in.
                if (recentUrlKeys.size() > 50) {
                    String oldUrlKey = recentUrlKeys.poll();
                    if (!TextUtils.isEmpty(oldUrlKey)) {
                        speedByUrlKey.remove(oldUrlKey);
                    }
                }

                recentUrlKeys.add(selectedBitrate.bitRate.getUrlKey());
                // The speed stored is the wrapper's final speed, which may already be the recorded
                // speed of a cached bitrate.
                speedByUrlKey.put(selectedBitrate.bitRate.getUrlKey(), (float) selectedBitrate.speed);
            }

            if (isDash) {
                playerConfig.setBitRate(currentBitRate);
            } else {
                playerConfig.setBitRateWrapper(selectedBitrate);
            }
        }

        Session session = SessionManager.get().findSession(playerConfig.getUri());
        if (selectedBitrate != null) {
            if (session != null) {
                session.sourceId = playerConfig.getSourceId();
                session.speed = selectedBitrate.speed;
                if (selectedBitrate.bitRate != null) {
                    session.bitrate = selectedBitrate.bitRate.getBitRate();
                    session.calcBitrate = selectedBitrate.calcBitrate;
                    session.timeCostForSelectSDK = selectedBitrate.timeCostForSelectSDK;
                    session.selectDiffStrForSDK = selectedBitrate.selectDiffStrForSDK;
                    session.selectGearName = selectedBitrate.bitRate.getGearName();
                    session.selectFlow = selectedBitrate.selectFlow.toString();
                }
            }
        } else if (session != null) {
            session.bizSRStrategyStatus = 5;
        }

        if (playerConfig.getSourceId() != null && selectedBitrate != null) {
            if (isDash) {
                SessionManager.get().setBitRate(playerConfig.getSourceId(), currentBitRate);
                SessionManager.get().setBitRateWrapper(playerConfig.getSourceId(), selectedBitrate);
            } else {
                SessionManager.get().setSelectedWrapper(playerConfig.getSourceId(), selectedBitrate);
                SessionManager.get().setBitRateWrapper(playerConfig.getSourceId(), selectedBitrate);
            }

        }
    }

    /**
     * This is the non-DASH path of selectBitrate, with the caller's speed passed through.
     */
    public BitRate getPreloadBitrate(PlayerConfig playerConfig, boolean isPreload, int speed) {
        return this.selectBitrate(playerConfig, isPreload, speed, false);
    }

    /**
     * Can return null whenever getProperResolutionInfo leaves the result empty.
     */
    public Resolution2 getResolution(String sourceId, ResolutionSource resolutionSource, int speed) {
        return this.getProperResolutionInfo(sourceId, resolutionSource, speed).resolution;
    }

    /**
     * Returns an empty PlayResult when the source is null, when it yields no bitrates, when rate
     * settings are missing with more than one candidate, or when GearSelector picks nothing.
     * bitrateList and resolutionList are filled together, so the same index refers to the same
     * pair. That index is what links the gear pick back to its resolution.
     */
    protected PlayResult getProperResolutionInfo(String sourceId, ResolutionSource resolutionSource, int speed) {
        CompatHelper.i("dash_startup", "getProperResolution sourceId:" + sourceId);
        PlayResult playResult = new PlayResult();
        if (resolutionSource == null) {
            return playResult;
        } else {
            // This uses the same fallback to lastValidSpeed or the default speed as
            // doSelectBitrate, and also writes the substitute back.
            int currentSpeed = (int) MediaBoxProviderKt.getMediaBox().getNetwork().getSpeedInfo().getSpeed();
            if (MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().isSpeedEnabled()) {
                if (currentSpeed <= 0) {
                    currentSpeed = lastValidSpeed > 0 ? lastValidSpeed : MediaBoxProviderKt.getMediaBox().getConfig().getBitrateOptions().getDefaultSpeed();
                    MediaBoxProviderKt.getMediaBox().getNetwork().getSpeedInfo().setSpeed(currentSpeed);
                } else {
                    lastValidSpeed = currentSpeed;
                }
            }

            List<BitRateModel> bitrateList = new ArrayList<>();
            List<Resolution2> resolutionList = new ArrayList<>();
            List<Pair<Resolution2, Integer>> tempResolutionList;
            Iterator iterator;
            Pair resolutionPair;
            List<Pair<Resolution2, BitRateModel>> resolutionBitrateList;
            // The resolution list with bare bitrate numbers is used only when new bitrate handling
            // is on and resolution-from-info is off. Otherwise the source's own models are taken.
            if (!AbTestConfig.settings.isNewBitrateDisabled() && !AbTestConfig.isResolutionFromInfoEnabled()) {
                tempResolutionList = resolutionSource.getResolutionList();
                if (tempResolutionList != null) {
                    iterator = tempResolutionList.iterator();

                    while (iterator.hasNext()) {
                        resolutionPair = (Pair) iterator.next();
                        // These models carry only a bitrate number, so GearSelector sees no gear
                        // name or quality type.
                        BitRateModel bitRateModel = new BitRateModel();
                        bitRateModel.setBitRate((Integer) resolutionPair.second);
                        bitrateList.add(bitRateModel);
                        resolutionList.add((Resolution2) resolutionPair.first);
                        Objects.toString(resolutionPair.second);
                        Objects.toString(resolutionPair.first);
                    }
                }
            } else {
                resolutionBitrateList = resolutionSource.getResolutionBitRateList();
                if (resolutionBitrateList != null) {
                    iterator = resolutionBitrateList.iterator();

                    while (iterator.hasNext()) {
                        resolutionPair = (Pair) iterator.next();
                        bitrateList.add((BitRateModel) resolutionPair.second);
                        resolutionList.add((Resolution2) resolutionPair.first);
                    }
                }
            }

            if (bitrateList.size() == 0) {
                return playResult;
            } else {
                GearBitRate gearChange;
                // A single candidate is taken directly, so no rate settings are needed.
                if (bitrateList.size() == 1) {
                    gearChange = new GearBitRate();
                    gearChange.bitRate = bitrateList.get(0);
                } else {
                    RateSettingsResponse rateSettingsResponse = RateSettingsManager.getInstance().getSettings();
                    if (rateSettingsResponse == null) {
                        return playResult;
                    }

                    gearChange = new GearSelector(rateSettingsResponse.getSyvaBexSet(), rateSettingsResponse.getAdaptiveGearGroup())
                            .select(bitrateList, SpeedParams.Builder.builder().speed(currentSpeed).build());
                }

                if (gearChange == null) {
                    return playResult;
                } else {
                    MediaBoxRef.get();
                    // If the pick is not found in bitrateList, the index is -1 and the result
                    // keeps no resolution.
                    int index = bitrateList.indexOf(gearChange.bitRate);
                    if (index >= 0 && index < resolutionList.size()) {
                        // When the engine holds cached info for the source's model, that
                        // resolution is reported instead of the gear pick, so the player starts
                        // with the cached video.
                        if (AbTestConfig.isResolutionFromInfoEnabled()) {
                            VideoInfo videoInfo = TTVideoEngine.findMaxCacheInfo(resolutionSource.getTag() == null ? null : (IVideoModel) resolutionSource.getTag(), VideoRef.TYPE_VIDEO);
                            if (videoInfo == null) {
                                playResult.resolution = resolutionList.get(index);
                                playResult.resolutionValue = bitrateList.get(index).getValueStr();
                            } else {
                                playResult.resolution = ResolutionMapper.instance.map(videoInfo.getResolution());
                                playResult.resolutionValue = videoInfo.getValueStr(18);
                            }
                        } else {
                            // This path sets only the resolution and leaves resolutionValue empty.
                            playResult.resolution = resolutionSource.getResolutionByRef(resolutionList.get(index));
                        }

                        // The session bitrate follows the final resolution, not the gear pick. For
                        // example, if the gear picks index 2 but the cached info maps to the
                        // resolution at index 0, the session records index 0's bitrate. A
                        // resolution not found in the list leaves the session unchanged.
                        int completedResolution = resolutionList.indexOf(playResult.resolution);
                        Session session = SessionManager.get().getSession(sourceId);
                        if (session != null && completedResolution >= 0 && completedResolution < bitrateList.size()) {
                            if (bitrateList.get(completedResolution) != null) {
                                session.bitrate = bitrateList.get(completedResolution).getBitRate();
                            }
                        }

                        CompatHelper.i("dash_startup", "getProperResolution result:" + playResult + ", orig resolution:" + resolutionList.get(index) + ", bitrate:" + gearChange.bitRate + ", with speed:" + currentSpeed + ", sourceId:" + sourceId);
                    }

                    return playResult;
                }
            }
        }
    }

    /**
     * A speed of 0 is still sent, and only a negative speed leaves the map empty.
     */
    private Map<String, Object> buildSpeedParams(int currentSpeed) {
        Map<String, Object> params = new HashMap<>();
        if (currentSpeed >= 0) {
            params.put("internet_speed", currentSpeed);
        }

        return params;
    }

    /**
     * Estimates each candidate's size as bitrate * duration ms / 1000 / 8, then subtracts its
     * cached size, and keeps the smallest remainder. For example, bitrate 800000 over 10000 ms
     * with 900000 cached needs 100000, while 400000 with nothing cached needs 500000, so 800000
     * wins. Ties keep the earlier, higher bitrate. The log entry is appended and bitRate is set
     * even when the pick does not change.
     */
    private void selectMinNeedDownloadBitrate(PlayerConfig playerConfig, boolean isDash, GearBitRate selectedBitrate, BitRateModel[] bitRateArray) {
        if (playerConfig != null && selectedBitrate != null && bitRateArray != null && bitRateArray.length != 0) {
            CompatHelper.i("free_mode", String.format("selectMinNeedDownloadBitrate: origin bitrate:%s", selectedBitrate.bitRate.getBitRate()));
            PreloadChecker preloadChecker = PreloadManager.getInstance();
            BitRateModel minNeedSizeBitRate = bitRateArray[0];
            long minRemainSize = (long) ((double) minNeedSizeBitRate.getBitRate() * playerConfig.getDuration() / 1000.0D / 8.0D) - preloadChecker.getCachedSize(bitRateArray[0], isDash);
            CompatHelper.i("free_mode", String.format("selectMinNeedDownloadBitrate: loop: bitrate:%s, needDownloadSize:%s", minNeedSizeBitRate.getBitRate(), minRemainSize));

            for (int i = 1; i < bitRateArray.length; ++i) {
                BitRateModel bitRate = bitRateArray[i];
                long remainSize = (long) ((double) bitRate.getBitRate() * playerConfig.getDuration() / 1000.0D / 8.0D) - preloadChecker.getCachedSize(bitRate, isDash);
                CompatHelper.i("free_mode", String.format("selectMinNeedDownloadBitrate: loop: bitrate:%s, needDownloadSize:%s", bitRate.getBitRate(), remainSize));
                if (remainSize < minRemainSize) {
                    minNeedSizeBitRate = bitRate;
                    minRemainSize = remainSize;
                }
            }

            CompatHelper.i("free_mode", String.format("selectMinNeedDownloadBitrate: select done: origin:%s, new:%s", selectedBitrate.bitRate.getBitRate(), minNeedSizeBitRate.getBitRate()));
            selectedBitrate.changeLog.append(",CacheStrategy:MinNeedDownload");
            selectedBitrate.bitRate = minNeedSizeBitRate;
        }
    }
}
