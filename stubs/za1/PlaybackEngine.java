// Stand-in for the video engine under the player kit (nothing is decoded or drawn): opens a source and reads its length, runs a playback clock on the main thread while playing, and tells its listener of the first frame, the position, the end and a source that can't be opened.
package za1;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;

public final class PlaybackEngine {
    public interface Listener {
        void onFirstFrame();

        void onProgress(long positionMs, long durationMs);

        void onCompleted(int playCount);

        void onFailed(int errorCode);
    }

    /** What a source that can't be opened reports. */
    public static final int ERROR_OPEN = -1;
    private static final long TICK_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final Runnable tick = this::tick;
    private boolean opened;
    private boolean playing;
    private boolean looping;
    private long durationMs;
    private long positionMs;
    private long resumedAt;
    private int playCount;

    public PlaybackEngine(Listener listener) {
        this.listener = listener;
    }

    /** Opens the source on the main thread: its length is the one given, or the one its file tells. */
    public void open(String url, long lengthMs) {
        boolean wasPlaying = playing;
        release();
        playing = wasPlaying;
        handler.post(() -> {
            long length = lengthMs;
            if (length <= 0 && url != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(url, new HashMap<>());
                    String text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    length = text == null ? 0L : Long.parseLong(text);
                } catch (RuntimeException e) {
                    listener.onFailed(ERROR_OPEN);
                    return;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            durationMs = length;
            opened = true;
            listener.onFirstFrame();
            if (playing) {
                resume();
            }
        });
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0L;
        }
        if (opened) {
            resume();
        }
    }

    public void pause() {
        positionMs = getPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        positionMs = 0L;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        opened = false;
        playing = false;
        durationMs = 0L;
        positionMs = 0L;
        playCount = 0;
    }

    /** Moves the clock to that percentage of the length (to the start while the length is unknown). */
    public void seekTo(float percent) {
        boolean wasPlaying = playing && opened;
        pause();
        positionMs = durationMs > 0 ? Math.max(0L, Math.min(durationMs, (long) (durationMs * percent / 100f))) : 0L;
        if (wasPlaying) {
            playing = true;
            handler.removeCallbacks(tick);
            resume();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public long getPosition() {
        if (!playing || !opened) {
            return positionMs;
        }
        long position = positionMs + SystemClock.uptimeMillis() - resumedAt;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    public long getDuration() {
        return durationMs;
    }

    private void resume() {
        resumedAt = SystemClock.uptimeMillis();
        schedule();
    }

    /** The clock only runs for a source of known length. */
    private void schedule() {
        if (durationMs > 0) {
            handler.postDelayed(tick, Math.max(1L, Math.min(TICK_MS, durationMs - getPosition())));
        }
    }

    private void tick() {
        long position = getPosition();
        if (position < durationMs) {
            listener.onProgress(position, durationMs);
            schedule();
            return;
        }
        playCount++;
        listener.onProgress(durationMs, durationMs);
        if (looping) {
            positionMs = 0L;
            resume();
        } else {
            positionMs = durationMs;
            playing = false;
        }
        listener.onCompleted(playCount);
    }
}
