package app.galvotia;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores SIM events in a memory-mapped file.
 */
public class MappedEventStore implements EventStore {
    private static final String TAG_LOGGER = "SimAntiLostServiceImpl";
    private static final String TAG_APIS_LOG = "GalvoTiaConverge";

    private static final String KEY_SESSION_ID = "sid";
    private static final String KEY_MESSAGE_LEN = "len";
    private static final String KEY_HTTP_PROGRESS = "name";
    private static final String KEY_EVENT_COUNT = "num";

    private static final String VERSION_01 = "01";

    /**
     * Chunk size used when reading event data back from the buffer; a read of 5000 bytes takes two
     * steps of 4096 and 904.
     */
    private static final int SIZE_STEP = 4096;
    /**
     * Fixed width of the session header slot; tracking headers are written with up to this many
     * bytes but are not padded.
     */
    private static final int SIZE_OF_JSON = 128;
    private static final int SIZE_OF_VERSION = 2;
    private static final int SIZE_OF_STATUS = 1;

    private final String path;
    private final String version;
    private final int capacity;


    /**
     * Becomes false for good once mapping or reading the file fails; load then keeps returning
     * null.
     */
    private boolean valid = true;
    private boolean using = false;
    private FileChannel channel = null;
    private MappedByteBuffer buffer = null;

    /**
     * Sessions recovered from the file, keyed by session id.
     * File layout: version (2 bytes) | indicator status (1 byte) | session header (128 bytes JSON)
     * | then per event a tracking header (JSON) followed by its data.
     */
    private final HashMap<String, HashMap<String, String>> sessions = new HashMap<>();
    /**
     * Count of events in the current session, mirrored into the session header under the "num"
     * key.
     */
    private int eventCount = 0;

    public MappedEventStore(@NonNull String expectedPath, int capacity, @Nullable String version) {
        this.path = expectedPath;
        this.capacity = capacity;
        if (!TextUtils.isEmpty(version)) {
            this.version = version;
        } else {
            this.version = VERSION_01;
        }
    }

    /**
     * Writes the event name and data length as JSON, truncated to 128 bytes, at the current
     * position and leaves the position after it.
     */
    private boolean writeTrackingHeader(String httpProgress, String messageData) {
        if (TextUtils.isEmpty(messageData) || TextUtils.isEmpty(httpProgress)) {
            return false;
        }
        if (buffer == null || remaining() < SIZE_OF_JSON) {
            return false;
        }

        final int previousPos = currentPosition();
        boolean written = false;
        try {
            final JSONObject info = new JSONObject();
            // The stored length is capped by the space left, so a long message never claims more
            // bytes than the file can hold.
            final int messageLen = Math.min(messageData.getBytes().length, remaining());
            info.put(KEY_HTTP_PROGRESS, httpProgress);
            info.put(KEY_MESSAGE_LEN, messageLen);
            final byte[] holder = info.toString().getBytes();
            final int fixedLen = Math.min(SIZE_OF_JSON, holder.length);

            buffer.put(holder, 0, fixedLen);
            written = true;
        } catch (JSONException | IndexOutOfBoundsException | BufferUnderflowException info) {
            CompatHelper.logDebug(TAG_LOGGER, "writeTrackingHeader: info = " + info);
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->store: "
                + "[writeTrackingHeader] previousPos = " + previousPos + ", "
                + "currentPos = " + currentPosition());
        return written;
    }

    /**
     * Writes at most two version bytes at offset 0 and restores the previous position; it returns
     * true even if the put failed.
     */
    private boolean writeVersion() {
        if (buffer == null || TextUtils.isEmpty(version)) {
            return false;
        }
        final int previousPos = seek(0);
        try {
            final int fillSize = Math.min(version.length(), SIZE_OF_VERSION);
            buffer.put(version.getBytes(), 0, fillSize);
        } catch (IndexOutOfBoundsException | BufferUnderflowException info) {
            CompatHelper.logDebug(TAG_LOGGER, "writeVersion: write version failed, info = " + info);
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->write: "
                + "[writeVersion] currentPos = " + currentPosition());
        seek(previousPos);
        return true;
    }

    private int currentPosition() {
        if (buffer == null) return -1;
        return buffer.position();
    }

    private boolean isIdle() {
        return !using;
    }

    private void markUsing() {
        using = true;
    }

    private void clearUsing() {
        using = false;
    }

    private void invalidate() {
        valid = false;
    }

    /**
     * Reads the session header at offset 3, then walks events from offset 131 (3 + 128) until
     * "num" events are read.
     */
    private boolean recoverSessions() {
        if (buffer == null) {
            return false;
        }
        if (buffer.limit() < 3) {
            return false;
        }

        final JSONObject sessionHeader = readSessionHeader();
        int eventCount = sessionHeader.optInt(KEY_EVENT_COUNT, 0);
        String sessionId = sessionHeader.optString(KEY_SESSION_ID, "");
        if (eventCount <= 0 || TextUtils.isEmpty(sessionId)) {
            return false;
        }

        this.eventCount = eventCount;
        HashMap<String, String> sectionInfo = new HashMap<>();
        int offset = 3 + SIZE_OF_JSON;
        seek(offset);
        while (remaining() > 0 && eventCount > 0) {
            final JSONObject messageInfo = readTrackingHeader();
            int messageLen = messageInfo.optInt(KEY_MESSAGE_LEN, 0);
            String httpProgress = messageInfo.optString(KEY_HTTP_PROGRESS, "");
            if (TextUtils.isEmpty(httpProgress) || messageLen <= 0 || remaining() <= 0) {
                break;
            }
            String messageData = readTrackingData(messageLen);
            if (messageData == null) {
                break;
            }
            eventCount--;
            sectionInfo.put(httpProgress, messageData);
        }
        // Any missing event makes the whole session unrecoverable, so nothing partial is added to
        // sessions.
        if (eventCount > 0) {
            return false;
        }

        sessions.put(sessionId, sectionInfo);
        return true;
    }

    /**
     * Expects the position to be at offset 2; only the byte "1" counts as a live session.
     */
    private boolean readIndicatorStatus() {
        if (buffer == null) {
            return false;
        }
        if (buffer.limit() < SIZE_OF_VERSION + SIZE_OF_STATUS) {
            return false;
        }

        boolean status = false;
        try {
            final byte[] holder = new byte[SIZE_OF_STATUS];
            buffer.get(holder, 0, SIZE_OF_STATUS);
            status = "1".equals(new String(holder));
        } catch (IndexOutOfBoundsException | BufferUnderflowException info) {
            CompatHelper.logDebug(TAG_LOGGER, "getStatus: info = " + info);
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->load: "
                + "[readIndicatorStatus] status = " + status);
        return status;
    }

    /**
     * Reads up to count bytes, stopping after the first '}', and parses them as JSON; it returns
     * an empty object when too little remains or parsing fails.
     */
    @NonNull
    private JSONObject readJsonData(int count) {
        JSONObject sessionHeader = new JSONObject();
        if (count <= 0 || buffer == null || remaining() < count) {
            return sessionHeader;
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->read: "
                + "[readJSONDataCompletely] startPos = " + currentPosition());
        final ByteArrayOutputStream holder = new ByteArrayOutputStream();
        try {
            for (int index = 0; index < count; ++index) {
                byte ch = buffer.get();
                holder.write(ch);
                // Stopping at the first closing brace means JSON values holding '}' would cut the
                // read short.
                if (ch == '}') {
                    break;
                }
            }
            sessionHeader = new JSONObject(holder.toString());
        } catch (IndexOutOfBoundsException | JSONException info) {
            CompatHelper.logDebug(TAG_LOGGER, "readJSONDataCompletely: info = " + info);
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->read: "
                + "[" + "readJSONDataCompletely" + "]" + " endPos = " + currentPosition()
                + ", JSON = " + sessionHeader);
        return sessionHeader;
    }

    @NonNull
    private JSONObject readSessionHeader() {
        seek(3);
        return readJsonData(SIZE_OF_JSON);
    }

    /**
     * Reads messageLen bytes in 4096 byte blocks, fewer if the buffer runs out, and returns them
     * as a string.
     */
    @Nullable
    private String readTrackingData(int messageLen) {
        if (messageLen <= 0 || buffer == null) {
            return null;
        }
        int remainingSize = messageLen;
        final ByteArrayOutputStream holder = new ByteArrayOutputStream();
        final byte[] data = new byte[SIZE_STEP];
        while (remaining() > 0 && remainingSize > 0) {
            int lenOfBlock = Math.min(SIZE_STEP, remainingSize);
            remainingSize = remainingSize - SIZE_STEP;
            try {
                buffer.get(data, 0, lenOfBlock);
                holder.write(data, 0, lenOfBlock);
            } catch (IndexOutOfBoundsException | BufferUnderflowException info) {
                CompatHelper.logDebug(TAG_LOGGER, "readTrackingData: info = " + info);
            }
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->load: "
                + "[readTrackingData] messageLen = " + holder.size() + ", data = " + holder);
        return holder.toString();
    }

    @NonNull
    private JSONObject readTrackingHeader() {
        return readJsonData(SIZE_OF_JSON);
    }

    @Nullable
    private String readVersion() {
        if (buffer == null || channel == null) {
            invalidate();
            return null;
        }
        final byte data[] = new byte[SIZE_OF_VERSION];
        try {
            seek(0);
            buffer.get(data, 0, data.length);
        } catch (IndexOutOfBoundsException | BufferUnderflowException info) {
            CompatHelper.logDebug(TAG_LOGGER, "readVersion: info = " + info);
            return null;
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->load: "
                + "[readVersion] version = " + new String(data));
        return new String(data);
    }

    private int remaining() {
        if (buffer == null) {
            return -1;
        }
        return buffer.remaining();
    }

    private void rewind2() {
        if (buffer == null) return;
        buffer.rewind();
    }

    private void closeChannel() {
        if (channel == null) return;
        try {
            channel.close();
        } catch (IOException info) {
            CompatHelper.logDebug(TAG_LOGGER, "closeChannel: info = " + info);
        }
        channel = null;
    }

    /**
     * Writes the header again with the count lowered by one, undoing the increment from a failed
     * write.
     */
    private void rollbackSession(String sessionId) {
        writeSessionHeader(sessionId, true);
    }

    private int seek(int index) {
        if (buffer == null || index < 0) {
            return -1;
        }
        int currentIndex = buffer.position();
        buffer.position(index);
        return currentIndex;
    }

    /**
     * Pads with '0' in steps of ten until the text is at least 128 chars; an 80 char JSON gets
     * five blocks and becomes 130.
     */
    private String padJson(JSONObject info) {
        if (info == null) {
            StringBuilder holder = new StringBuilder();
            for (int index = 0; index < SIZE_OF_JSON; index = index + 10) {
                holder.append("0000000000");
            }
            return holder.toString();
        }

        final String strInfo = info.toString();
        int validSize = Math.min(strInfo.length(), SIZE_OF_JSON);
        final StringBuilder holder = new StringBuilder(strInfo);

        while (validSize < SIZE_OF_JSON) {
            holder.append("0000000000");
            validSize = validSize + 10;
        }
        return holder.toString();
    }

    private void setStatus(StoreStatus key, boolean status) {
        switch (key) {
            case VALID_STATUS:
                break;
            case USING_STATUS:
                this.using = status;
                break;
        }
    }

    /**
     * Recovery only proceeds for an all-digit version equal to "01" and a set indicator byte.
     */
    private boolean recoverEventData(@Nullable String version) {
        if (buffer == null || channel == null) {
            invalidate();
            return false;
        }
        if (TextUtils.isEmpty(version) || !TextUtils.isDigitsOnly(version)) {
            CompatHelper.logDebug(TAG_LOGGER, "try2RecoverEventData: "
                    + "[fatal] the format of version is illegal");
            return false;
        }
        if (!VERSION_01.equals(version)) {
            CompatHelper.logPlain(TAG_LOGGER, "try2RecoverEventData: "
                    + version + "is not supported");
            return false;
        }

        // The indicator status byte sits right after the two version bytes.
        seek(SIZE_OF_VERSION);
        boolean status = false;
        boolean tips = readIndicatorStatus();
        if (tips) {
            tips = recoverSessions();
            if (tips) {
                status = true;
            }
        }

        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->load: "
                + "[try2RecoverEventData] status = " + status
                + ", tips = "
                + ((tips) ? "indicator available" : "indicator unavailable"));
        return status;
    }

    /**
     * Order per event: indicator on first event, header with updated count, tracking header, then
     * data.
     */
    private boolean writeDataAndInfo(String sessionID, String httpProgress, String messageData) {
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(messageData)
                || TextUtils.isEmpty(httpProgress)) {
            return false;
        }
        if (buffer == null || remaining() < messageData.length()) {
            return false;
        }
        // The indicator is set to "1" only before the first event of a session.
        if (eventCount == 0) {
            writeIndicatorStatus(true);
        }
        if (!writeSessionHeader(sessionID, false)) {
            CompatHelper.logDebug(TAG_LOGGER, "writeDataAndInfoV1: "
                    + "write the Session Header Failed");
            return false;
        }

        if (!writeTrackingHeader(httpProgress, messageData)) {
            CompatHelper.logDebug(TAG_LOGGER, "writeDataAndInfoV1: "
                    + "write the Tracking Header Failed");
            return false;
        }

        if (!writeTrackingData(messageData)) {
            CompatHelper.logDebug(TAG_LOGGER, "writeDataAndInfoV1: "
                    + "write Tracking Data Failed");
            return false;
        }
        return true;
    }

    /**
     * Offset 2 holds the indicator; the old position is restored only if it lay past that byte.
     */
    private void writeIndicatorStatus(boolean status) {
        if (buffer == null) return;
        final int previousPos = seek(2);

        try {
            String indicator = (status) ? "1" : "0";
            int lengthOfIndicator = Math.min(indicator.length(), 1);
            buffer.put(indicator.getBytes(), 0, lengthOfIndicator);
        } catch (IndexOutOfBoundsException info) {
            CompatHelper.logDebug(TAG_LOGGER, "writeIndicatorStatus: info = " + info);
        }

        if (previousPos > 2) {
            seek(previousPos);
        }
    }

    /**
     * Always rewrites the fixed slot at offset 3, changing eventCount before writing, even when
     * the write then fails.
     */
    private boolean writeSessionHeader(String sessionId, boolean isRollback) {
        if (TextUtils.isEmpty(sessionId) || eventCount < 0) {
            return false;
        }
        if (buffer == null) {
            return false;
        }
        final int previousPos = seek(3);
        if (remaining() < SIZE_OF_JSON) {
            return false;
        }

        final JSONObject sessionHeader = new JSONObject();
        // The count changes before the put, so a failed put still leaves it changed; the rollback
        // path relies on that.
        eventCount = (isRollback) ? (eventCount - 1) : (eventCount + 1);

        boolean written = false;
        try {
            sessionHeader.put(KEY_SESSION_ID, sessionId);
            sessionHeader.put(KEY_EVENT_COUNT, eventCount);
            final String data = padJson(sessionHeader);
            buffer.put(data.getBytes(), 0, SIZE_OF_JSON);
            written = true;
        } catch (JSONException | IndexOutOfBoundsException | BufferUnderflowException info) {
            CompatHelper.logDebug(TAG_LOGGER, "writeSessionHeader: new json object failed");
        }

        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->store: "
                + "[writeSessionHeader] previousPos = " + previousPos + ", "
                + "currentPos = " + currentPosition()
                + ", info = " + sessionHeader);
        if (previousPos > 3) {
            seek(previousPos);
        }
        return written;
    }

    private boolean writeTrackingData(String messageData) {
        if (TextUtils.isEmpty(messageData)) {
            return false;
        }
        if (buffer == null) {
            return false;
        }
        final byte[] bytes = messageData.getBytes();
        final int validSize = bytes.length;
        if (remaining() < validSize) {
            return false;
        }

        final int previousPos = currentPosition();
        boolean written = false;
        try {
            buffer.put(bytes, 0, validSize);
            written = true;
        } catch (IndexOutOfBoundsException | BufferUnderflowException info) {
            CompatHelper.logDebug(TAG_LOGGER, "writeTrackingData: info = " + info);
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->store: "
                + "[writeTrackingData] previousPos = " + previousPos + ", "
                + "currentPos = " + currentPosition());
        return written;
    }

    /**
     * Clears the indicator to "0" so the next load treats the file as holding no live session.
     */
    @Override
    public void free() {
        if (buffer == null) return;
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->free:  "
                + "[free] free anti-lost service");
        clearUsing();
        writeIndicatorStatus(false);
        rewind2();
    }

    @Override
    public void write(@NonNull String sessionID,
                      @NonNull String httpProgress,
                      @NonNull String messageData) {
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(messageData)
                || TextUtils.isEmpty(httpProgress)) {
            return;
        }
        // The first write after idle restarts the file: version at 0, count reset, events appended
        // after offset 2.
        if (isIdle()) {
            if (!writeVersion()) return;
            this.eventCount = 0;
            seek(2);
            setStatus(StoreStatus.USING_STATUS, true);
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->store: "
                + "[writeData-Begin] sessionID = " + sessionID + ", "
                + "eventName = " + httpProgress + ", "
                + "currentPos = " + currentPosition() + ", "
                + "dataSize = " + messageData.length());
        // Only version "01" can be written; for any other version the call returns without writing
        // any event.
        if (!VERSION_01.equals(version)) {
            CompatHelper.logPlain(TAG_LOGGER, "store [" +
                    version + "] is not supported, please check out the code");
            return;
        }
        final int previousPos = currentPosition();
        final int previousCount = eventCount;
        boolean status = writeDataAndInfo(sessionID, httpProgress, messageData);
        // On failure the position returns to where the event began and the header count is
        // decremented if it was raised.
        if (!status) {
            seek(previousPos);
            if (eventCount > previousCount) {
                rollbackSession(sessionID);
            }
            // When the session is left without events, the next write starts the file over.
            if (eventCount == 0) {
                clearUsing();
            }
        }
        CompatHelper.logPlain(TAG_APIS_LOG, "SimAntiLostServiceImpl->store: "
                + "[writeData-Ending] status = " + ((status) ? "Successfully" : "Failed")
                + ", position = " + currentPosition());
    }

    @Override
    public boolean checkStatus(StoreStatus key) {
        switch (key) {
            case USING_STATUS:
                return using;
            case VALID_STATUS:
                return valid;
        }
        return false;
    }

    @Override
    @Nullable
    public HashMap<String, HashMap<String, String>> load() {
        // Refuses to remap while a session is open or after a failure; an empty path clears valid.
        if (using || !valid || TextUtils.isEmpty(path)) {
            valid = valid && !TextUtils.isEmpty(path);
            return null;
        }

        try {
            closeChannel();
            channel = new RandomAccessFile(path, "rw").getChannel();
            // Maps exactly capacity bytes; RandomAccessFile in "rw" mode creates the file if it is
            // absent.
            buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, capacity);
            if (buffer == null) {
                invalidate();
                CompatHelper.logDebug(TAG_LOGGER, "load: create mapped byte buffer failed");
                return null;
            }
            buffer.load();
            // A recovered session keeps the store in use so new writes append after it; otherwise
            // the buffer is rewound.
            if (recoverEventData(readVersion())) {
                markUsing();
            } else {
                clearUsing();
                rewind2();
            }
        } catch (IllegalArgumentException | IOException info) {
            invalidate();
            closeChannel();
            CompatHelper.logDebug(TAG_LOGGER, "load: info = " + info);
        }
        // Returns the map even on failure, possibly empty; null is only returned by the early
        // exits.
        return sessions;
    }
}
