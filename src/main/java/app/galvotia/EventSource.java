package app.galvotia;

import java.util.HashMap;

/**
 * Declares reading, counting and clearing of video play events grouped by play id.
 */
public interface EventSource {
    enum EventKind {
        VIDEO_REQUEST,
        VIDEO_PLAY_QUALITY,
        VIDEO_REQUEST_RESPONSE
    }

    Boolean check(String eventName, EventKind eventKind);

    HashMap<String, String> getEvents(String videoPlayId);

    /**
     * The first parameter is an EventKind, not a source object.
     */
    void store(EventKind eventSource, String videoPlayId, String eventName);

    HashMap<String, String> read();

    int count();

    void flush();

    void reset();
}
