/*
 * Wraps a MediaPlayerClient held in the player field and implements MediaPlayerBase by forwarding
 * calls to it. The nested Builder creates the client: it tries TTPlayerClient first, records any
 * failure in createFailed and errorLog, and can fall back to OSPlayerClient. Nearly every instance
 * method first checks player for null and returns a neutral value (0, -1, null, false or the
 * caller's default) when there is no client. The static helpers load TTPlayerClient or TTVersion
 * through MediaPlayerUtils' plugin loader, call them by reflection, and swallow any failure. The
 * array option setters hand the wrapper itself to AuthHttpClient helpers.
 */
package com.ss.ttvideo;

import android.content.Context;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.ss.ttm.player.AudioProcessor;
import com.ss.ttm.player.AuthHttpClient;
import com.ss.ttm.player.FrameMetadataListener;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.LoadControl;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.MediaPlayerClient;
import com.ss.ttm.player.MediaTransport;
import com.ss.ttm.player.OSPlayerClient;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttm.player.SubInfo;
import com.ss.ttm.player.TTPlayerClient;
import com.ss.ttm.player.TraitObject;
import com.ss.ttvideoengine.utils.MediaPlayerUtils;
import com.ss.ttvideoengine.utils.TTVideoEngineInternalLog;
import com.tiktok.calvimex.configcenter.ConfigHandle;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import logging.Logger2;
import mediaplayer.MediaPlayerBase;

public class MediaPlayerWrapper implements MediaPlayerBase {
    /**
     * Assigned only in Builder.build, either to the TTPlayerClient or to the OSPlayerClient
     * fallback. It stays null when both are skipped or fail, which is why each forwarding method
     * guards it. isOSPlayer tells which client was chosen.
     */
    private MediaPlayerClient player;
    /**
     * Set when TTPlayerClient.create throws. It stays true even if the OS fallback then supplies a
     * working player, so it reports the native attempt, not whether playback is possible.
     */
    private boolean createFailed = false;
    /**
     * Grows only inside build. A failed create leaves text shaped like the exception's toString
     * plus ";", followed by ",sHasLoadPlayerClass:" and that MediaPlayerUtils flag.
     */
    private String errorLog = "";

    /**
     * Looks up the static getDemuxerFactory(int) on the plugin-loaded TTPlayerClient and returns
     * its long result. A null result, a missing class or method, or a result that is not a Long
     * (the cast then throws ClassCastException) all end up as 0, so callers cannot tell a failure
     * from a real 0.
     */
    public static long getDemuxerFactory(int demuxerType) {
        try {
            Class clz = MediaPlayerUtils.getClzUsingPluginLoader(200, "com.ss.ttm.player.TTPlayerClient");

            Method method = clz.getDeclaredMethod("getDemuxerFactory", int.class);
            method.setAccessible(true);
            // The static method is invoked with clz as the target, and reflection ignores the
            // target for static methods. demuxerType is boxed to Integer for the call.
            Object ret = method.invoke(clz, demuxerType);
            if (ret == null) return 0;
            return (long) ret;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the public static VERSION_NAME through a different plugin loader id than the player
     * helpers. field.get(null) works only for a static field; any error is logged and the empty
     * starting value is returned.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            Class clz = MediaPlayerUtils.getClzUsingPluginLoader(201, "com.ss.ttmplugin.player.TTVersion");

            Field field = clz.getField("VERSION_NAME");
            versionName = field.get(null).toString();
        } catch (Throwable e) {
            TTVideoEngineInternalLog.d(e);
        }
        return versionName;
    }

    /**
     * Invokes the static no-argument initNativeCpuManager by reflection. A failure is only
     * printed, so the caller gets no sign of whether the initialisation ran.
     */
    public static void initCpuManager() {
        try {
            Class clz = MediaPlayerUtils.getClzUsingPluginLoader(200, "com.ss.ttm.player.TTPlayerClient");

            Method method = clz.getDeclaredMethod("initNativeCpuManager");
            method.setAccessible(true);
            method.invoke(clz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards one key/value pair to the static setGlobalIntOptionForKey on the plugin-loaded
     * class. Like the other static helpers, it neither reports nor retries a failure.
     */
    public static void setGlobalIntOption(int key, int value) {
        try {
            Class clz = MediaPlayerUtils.getClzUsingPluginLoader(200, "com.ss.ttm.player.TTPlayerClient");

            Method method = clz.getDeclaredMethod("setGlobalIntOptionForKey", int.class, int.class);
            method.setAccessible(true);
            method.invoke(clz, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupMediaCodec() {
        // Unlike the static helpers, this uses getMethod, which finds only public methods
        // (inherited ones included), and invokes it on the current player instance. If the player
        // is not an instance of the loaded class, for example the OS fallback, invoke throws; the
        // error is caught and logged.
        if (player == null)return;
        try {
            Class clz = MediaPlayerUtils.getClzUsingPluginLoader(200, "com.ss.ttm.player.TTPlayerClient");
            Method method = clz.getMethod("setupMediaCodec");
            method.setAccessible(true);
            method.invoke(player);
        } catch (Throwable e) {
            TTVideoEngineInternalLog.d(e);
        }
    }

    @Override
    public void setAIBarrageInfo(MaskInfo maskInfo) {
        if (player == null)return;
        player.setAIBarrageInfo(maskInfo);
    }

    @Override
    @Nullable
    public String getSubtitleContent(int index) {
        if (player == null) return null;
        return player.getSubtitleContent(index);
    }

    /**
     * Collects the build inputs. build can be called more than once, and each call produces a new
     * wrapper with its own client.
     */
    public static class Builder {

        private Context context;

        private Map<Integer, Integer> configMap;

        public MediaPlayerBase build() {
            MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
            try {
                // The wrapper is passed into create before its player field is assigned, so the
                // client receives a back-reference to a wrapper that has no player yet. Any
                // Throwable is caught, including linkage errors from loading the native player.
                wrapper.player = TTPlayerClient.create(wrapper, context);
            } catch (Throwable t) {
                TTVideoEngineInternalLog.e("MediaPlayerWrapper", t.toString());
                wrapper.createFailed = true;
                wrapper.errorLog += t + ";";
            }
            // The loader-state tag is appended only after a thrown failure. A create that returns
            // null without throwing leaves errorLog empty.
            if (wrapper.createFailed) {
                wrapper.errorLog += ",sHasLoadPlayerClass:" + MediaPlayerUtils.sHasLoadPlayerClass;
            }
            // Fall back to the system player when the native player could not be created
            if (wrapper.player == null && configMap != null && configMap.get(11) == 0) {
                // Reached when player is still null, either because create threw or because it
                // returned null, and only if configMap is non-null and maps key 11 to 0. Otherwise
                // the wrapper is returned with no player, and every call on it becomes a no-op or
                // a default value.
                wrapper.player = OSPlayerClient.create(wrapper, context);
            }
            return wrapper;
        }

        /**
         * Returns this so calls can be chained before build. The context is stored as given and
         * passed on to whichever client create runs.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }

    @Override
    public void setSubInfo(SubInfo info) {
        if (player == null) return;
        player.setSubInfo(info);
    }

    @Override
    public void deselectTrack(int idx) {
        if (player != null) {
            player.deselectTrack(idx);
        }
    }

    @Override
    public void seekTo(int msec, int mode) {
        if(player == null) return;
        player.seekTo(msec, mode);
    }

    @Override
    public void setFrameMetadataListener(FrameMetadataListener listener) {
        if (player != null) {
            player.setFrameMetadataListener(listener);
        }
    }

    /**
     * Empty unless build caught a create failure, so a non-empty value together with
     * isCreateFailed explains why the native player is absent.
     */
    @Override
    public String getErrorLog() {
        return errorLog;
    }

    /**
     * Without a player this reports 0, the same as a player sitting at the start of the media.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    @Override
    public String getDataSource() {
        String ret = null;
        if (player != null) {
            ret = player.getDataSource();
        }
        return ret;
    }

    @Override
    public int getDuration() {
        int ret = 0;
        if (player != null) {
            ret = player.getDuration();
        }
        return ret;
    }

    @Override
    public float getFloatOption(int opcode, float defaultValue) {
        float ret = defaultValue;
        if (player != null) {
            ret = player.getFloatOption(opcode, defaultValue);
        }
        return ret;
    }

    @Override
    public int getIntOption(int opcode, int defaultValue) {
        int ret = defaultValue;
        if (player != null) {
            ret = player.getIntOption(opcode, defaultValue);
        }
        return ret;
    }

    @Override
    public long getLongOption(int code, long defaultValue) {
        long ret = defaultValue;
        if (player != null) {
            ret = player.getLongOption(code, defaultValue);
        }
        return ret;
    }

    @Override
    public Map<String, Object> getPlayerMetrics() {
        Map<String, Object> ret = null;
        if (player != null) {
            ret = player.getPlayerMetrics();
        }
        return ret;
    }

    @Override
    public int getPlayerType() {
        int ret = 0;
        if (player != null) {
            ret = player.getType();
        }
        return ret;
    }

    @Override
    public int getSelectedTrack(int mediaType) {
        int ret = -1;
        if (player != null) {
            ret = player.getSelectedTrack(mediaType);
        }
        return ret;
    }

    @Override
    public String getStringOption(int opcode) {
        String ret = null;
        if (player != null) {
            ret = player.getStringOption(opcode);
        }
        return ret;
    }

    @Override
    public MediaPlayer.TrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] ret = null;
        if (player != null) {
            ret = player.getTrackInfo();
        }
        return ret;
    }

    @Override
    public int getVideoHeight() {
        int ret = 0;
        if (player != null) {
            ret = player.getVideoHeight();
        }
        return ret;
    }

    @Override
    public int getVideoType() {
        int ret = 0;
        if (player != null) {
            ret = player.getVideoType();
        }
        return ret;
    }

    @Override
    public int getVideoWidth() {
        int ret = 0;
        if (player != null) {
            ret = player.getVideoWidth();
        }
        return ret;
    }

    @Override
    public boolean isCreateFailed() {
        return createFailed;
    }

    @Override
    public void setMaskInfo(MaskInfo maskInfo) {
        if(player == null) return;
        player.setMaskInfo(maskInfo);
    }

    @Override
    public boolean isLooping() {
        boolean ret = false;
        if (player != null) {
            ret = player.isLooping();
        }
        return ret;
    }

    @Override
    public boolean isMute() {
        boolean ret = false;
        if (player != null) {
            ret = player.isMute();
        }
        return ret;
    }

    @Override
    public boolean isOSPlayer() {
        return player instanceof OSPlayerClient;
    }

    @Override
    public boolean isPlaying() {
        boolean ret = false;
        if (player != null) {
            ret = player.isPlaying();
        }

        return ret;
    }

    @Override
    public MediaPlayerClient getPlayer() {
        return player;
    }

    @Override
    public void mouseEvent(int trackId, int x, int y) {
        if (player != null) {
            player.mouseEvent(trackId, x, y);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void prepare() {
        if (player != null) {
            player.prepare();
        }
    }

    @Override
    public void prepareAsync() {
        if (player != null) {
            player.prepareAsync();
        }
    }

    @Override
    public void prevClose() {
        if (player != null) {
            player.prevClose();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void releaseAsync() {
        if (player != null) {
            player.releaseAsync();
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void rotateCamera(float horizontal, float vertical) {
        if (player != null) {
            player.rotateCamera(horizontal, vertical);
        }
    }

    @Override
    public void seekTo(int ms) {
        if (player != null) {
            player.seekTo(ms);
        }
    }

    @Override
    public void selectTrack(int idx) {
        if (player != null) {
            player.selectTrack(idx);
        }
    }

    @Override
    public void setAudioProcessor(AudioProcessor audioProcessor) {
        if(player == null) return;
        player.setAudioProcessor(audioProcessor);
    }

    @Override
    public void setCacheFile(String file, int type) {
        if (player != null) {
            player.setCacheFile(file, type);
        }
    }

    @Override
    public void setConfig(ConfigHandle config) {
        if (player != null) {
            player.setConfig(config);
        }
    }

    @Override
    public void setDataSource(Context applicationContext, Uri uri, Map<String, String> headers)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (player != null) {
            player.setDataSource(applicationContext, uri, headers);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (player != null) {
            player.setDisplay(sh);
        }
    }

    @Override
    public int setFloatOption(int opcode, float value) {
        if (player != null) {
            player.setFloatOption(opcode, value);
        }
        return -1;
    }

    @Override
    public void setFloatOptionArray(int[] opcode, float[] value) {
        AuthHttpClient.applyFloatOptionArray(this, opcode, value);
    }

    @Override
    public void setIntOption(int opcode, int value) {
        if (player != null) {
            player.setIntOption(opcode, value);
        }
    }

    @Override
    public void setIntOptionArray(int[] opcode, int[] value) {
        AuthHttpClient.applyIntOptionArray(this, opcode, value);
    }

    @Override
    public void setIsMute(boolean isMute) {
        if (player != null) {
            player.setIsMute(isMute);
        }
    }

    @Override
    public void setLoadControl(LoadControl loadControl) {
        if(player == null) return;
        player.setLoadControl(loadControl);
    }

    @Override
    public long setLongOption(final int opcode, final long value) {
        if (player != null) {
            return player.setLongOption(opcode, value);
        }
        return -1;
    }

    @Override
    public void setLongOptionArray(int[] opcode, long[] value) {
        AuthHttpClient.applyLongOptionArray(this, opcode, value);
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    @Override
    public void setMediaTransport(MediaTransport transport) {
        if (player != null) {
            player.setMediaTransport(transport);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (player != null) {
            player.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (player != null) {
            player.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnExternInfoListener(MediaPlayer.OnExternInfoListener listener) {
        if (player != null) {
            player.setOnExternInfoListener(listener);
        }
    }

    @Override
    public void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
        if (player != null) {
            player.setOnImageAvailableListener(listener, handler);
        }
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        if (player != null) {
            player.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnLogListener(MediaPlayer.OnLogListener listener) {
        if (player != null) {
            player.setOnLogListener(listener);
        }
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (player != null) {
            player.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnSARChangedListener(MediaPlayer.onSARChangedListener listener) {
        if (player != null) {
            player.setOnSARChangedListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        if (player != null) {
            player.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        if (player != null) {
            player.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setPanoVideoControlModel(int sourceType) {
        if (player != null) {
            player.setPanoVideoControlModel(sourceType);
        }
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        if (player != null) {
            player.setPlaybackParams(params);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (player != null) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setStringOption(int opcode, String value) {
        if (player != null) {
            player.setStringOption(opcode, value);
        }
    }

    @Override
    public void setStringOptionArray(int[] opcode, String[] value) {
        AuthHttpClient.applyStringOptionArray(this, opcode, value);
    }

    @Override
    public void setSubSurface(Surface surface, int type) {
        if (surface == null || surface.isValid()) {
            if (player != null) {
                player.setSubSurface(surface, type);
                return;
            }
        }
        if (Logger2.enabled)
            Logger2.log("MediaPlayerWrapper", "setSubSurface surface invalid");
    }

    @Override
    public void setSurface(Surface surface) {
        if (surface == null || surface.isValid()) {
            if (player != null) {
                player.setSurface(surface);
            }
        }
    }

    @Override
    public void setTraitObject(int type, TraitObject to) {
        if (player != null) {
            player.setTraitObject(type, to);
        }
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (player != null) {
            player.setVolume(v1, v2);
        }
    }

    @Override
    public void setWakeMode(Context applicationContext, int wakeMode) {
        if (player != null) {
            player.setWakeMode(applicationContext, wakeMode);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void switchStream(int idx, int accurate) {
        if (player != null) {
            player.switchStream(idx, accurate);
        }
    }

    @Override
    public void takeScreenshot(MediaPlayer.OnScreenshotListener listener) {
        if (player != null) {
            player.takeScreenshot(listener);
        }
    }

    @Override
    public void setDataSource(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (player != null) {
            player.setDataSource(path);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (player != null) {
            player.setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IllegalStateException, IllegalArgumentException, IOException {
        if (player != null) {
            player.setDataSource(fd, offset, length);
        }
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) throws IllegalArgumentException, IOException {
        if (player != null) {
            player.setDataSource(mediaDataSource);
        }
    }
}
