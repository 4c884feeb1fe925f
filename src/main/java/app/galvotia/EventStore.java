package app.galvotia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public interface EventStore {
    /**
     * Both flags are reported through checkStatus; MappedEventStore keeps them in its own boolean
     * fields rather than in this enum.
     */
    enum StoreStatus {
        VALID_STATUS,
        USING_STATUS
    }

    /**
     * Returns the value of the given status.
     *
     * @param status the given status
     * @return the current value of that status
     */
    boolean checkStatus(StoreStatus status);

    /**
     * Releases the store.
     */
    void free();

    /**
     * Load all events in persist
     *
     * @return the events info consists of sessionId along with (eventName, eventData)
     */
    @Nullable
    HashMap<String, HashMap<String, String>> load();

    /**
     * Persist the eventData that belongs to the sessionId with eventName as the key
     *
     * @param sessionId is like primary key of the event
     * @param eventName event name
     * @param eventData the data of the event
     */
    void write(@NonNull String sessionId, @NonNull String eventName, @NonNull String eventData);
}
