// Stand-in for the player kit's config holder: the settings, event reporter, experiment flags and host depend that the player reads; the host may set its own, else plain ones serve (thumbs fetched over HTTP into the cache, no engine).
package com.ss.android.ugc.aweme.video.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ConfigHolder {
    public interface Settings {
        boolean isPlayLogEnabled();
    }

    public interface Reporter {
        void report(Context context, String eventName, JSONObject params);
    }

    /** What the host does for the player: network speed, thumb files, play configs and engines. */
    public interface Depend {
        /** The measured speed, or -1 when none is known. */
        int getNetworkSpeed();

        String getThumbDir(Context context);

        /** Fetches url into dir/fileName. */
        void download(String url, String fileName, String dir, String tag);

        <C> C getPlayConfig(int playerType);

        /** The engine for the options; null where the host gives none. */
        <E> E createEngine(Object playerOptions, boolean dummyBinder, boolean secondFlag);

        <C> C getDecoderConfig(String sourceId);

        <C> C getRenderConfig(String sourceId);
    }

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private volatile Settings settings = () -> false;
    private volatile Reporter reporter = new RecordingReporter();
    private volatile IPlayerExperiment playerExperiment = new OffExperiment();
    private volatile Depend depend = new PlainDepend();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public IPlayerExperiment getPlayerExperiment() {
        return playerExperiment;
    }

    public Depend getDepend() {
        return depend;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public void setPlayerExperiment(IPlayerExperiment playerExperiment) {
        this.playerExperiment = playerExperiment;
    }

    public void setDepend(Depend depend) {
        this.depend = depend;
    }

    /** Keeps each reported event, in order; sends nothing. */
    public static final class RecordingReporter implements Reporter {
        private final List<JSONObject> events = new ArrayList<>();

        @Override
        public synchronized void report(Context context, String eventName, JSONObject params) {
            JSONObject event = new JSONObject();
            try {
                event.put("event", eventName);
                event.put("params", params);
            } catch (org.json.JSONException ignored) {
                // A name and an object always go in.
            }
            events.add(event);
        }

        public synchronized List<JSONObject> events() {
            return new ArrayList<>(events);
        }
    }

    private static final class OffExperiment implements IPlayerExperiment {
        @Override public boolean isUnifiedEngineEnabled() { return false; }
        @Override public boolean needDecrypt() { return false; }
        @Override public boolean isHttpsEnabled() { return false; }
        @Override public boolean isHostSwitchEnabled() { return false; }
        @Override public boolean isCdnParamSpecifyEnabled() { return false; }
        @Override public boolean isUrlExpireCheckEnabled() { return false; }
        @Override public boolean isBackupUrlEnabled() { return false; }
        @Override public boolean isP2pEnabled() { return false; }
        @Override public boolean isHttp2Enabled() { return false; }
        @Override public boolean isQuicEnabled() { return false; }
        @Override public boolean isDnsCacheEnabled() { return false; }
        @Override public boolean isIpv6Enabled() { return false; }
        @Override public boolean isPlayUrlCheckEnabled() { return false; }
        @Override public int getDashMode() { return 0; }
        @Override public int getHardwareDecodeMode() { return 0; }
    }

    private static final class PlainDepend implements Depend {
        @Override
        public int getNetworkSpeed() {
            return -1;
        }

        @Override
        public String getThumbDir(Context context) {
            return new File(context.getCacheDir(), "video_thumb").getAbsolutePath();
        }

        @Override
        public void download(String url, String fileName, String dir, String tag) {
            File target = new File(dir, fileName);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    return;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // A failed fetch leaves no partial file behind.
                target.delete();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public <C> C getPlayConfig(int playerType) {
            return null;
        }

        @Override
        public <E> E createEngine(Object playerOptions, boolean dummyBinder, boolean secondFlag) {
            return null;
        }

        @Override
        public <C> C getDecoderConfig(String sourceId) {
            return null;
        }

        @Override
        public <C> C getRenderConfig(String sourceId) {
            return null;
        }
    }
}
