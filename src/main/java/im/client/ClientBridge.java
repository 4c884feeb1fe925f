package im.client;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.im.core.internal.utils.Storage;
import com.bytedance.im.core.model.BusinessCommandMessage;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message2;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import startup.metrics.ReceiveListener;

import okio.ByteString;

import app.im.dao.DatabaseMigrationConfig;

import http.HttpCallback;
import http.HttpRequest;

public interface ClientBridge {

    interface Callback2 {}

    void addListener(Callback2 listener);

    void removeListener(Callback2 listener);

    @NonNull
    Context getApplicationContext();

    int getAppId();

    int getClientAppId();

    int getConnectionType();

    boolean isForeground();

    boolean isInBackground();

    boolean isOnline();

    boolean isPaused();

    boolean isEnabled();

    boolean isSyncing();

    long getUid();

    String getDeviceId();

    long getServerTime();

    String getToken();

    Map<String, String> getTokensByKey(String key);

    Map<String, String> getHeaders();

    InboxSource getInboxSource();

    ConnectionHandle getConnectionHandle();

    boolean isWsConnected();

    boolean isNetworkAvailable();

    Boolean getMuteState();

    Map<String, String> getInboxInfo(int key);

    Metrics getMetrics();

    ClientBase getSyncConfig();

    ClientConfig getClientConfig();

    @NonNull ReceiveListener getNetworkMonitor();

    Storage getStorage(String key);

    /**
     * Hands the user's database migration to the host's background job, under the config's limits
     * (the background migrator); true when the host took it.
     */
    Boolean scheduleDatabaseMigration(@NonNull String userId, @NonNull DatabaseMigrationConfig config);

    @NonNull Set<Integer> getSupportedTypes();

    Comparator<Conversation> getComparator();

    void onBusinessCommand(@NonNull BusinessCommandMessage msg);

    void onMessageReceived(int inboxId, boolean isPush,
                           long cursor, int reqId, int status, Map<String, Object> headers, int type, int bizId);

    boolean shouldIntercept(int src, int inboxType, Map<String, Object> stat);

    void onSyncComplete(@NonNull HttpRequest result, @NonNull HttpCallback syncStatus, boolean fullSync);

    void onStatusChanged(int inboxId, int status);

    void onError(int reqId, int errCode);

    double getSampleRate();

    void onAck(int msgType, long cursor, long responseTime);

    void onFetchResult(int bizId, int msgType, Map<String, Object> stat);

    void onPushData(int msgType, long cursor, int bizId, String requestId, byte[] data);

    void reset();

    void onDisconnect();

    void onLocalPush(List<Message2> msgList);

    void onRetry(int msgType, int retryCount, boolean isPush);

    SendStatus getInboxManager();

    ByteString encodeMessage(@NonNull Message2 message);

    String getMessageContent(@NonNull Message2 message);

    /**
     * Whether a send that the server answers with conversation-not-found fetches the conversation again and sends
     * once more; on unless the host turns it off.
     */
    default boolean getRecreateConvCodes() {
        return true;
    }

    /** The host's own params for the client's event (such as "imsdk_send_msg"); none unless the host gives some. */
    default Map<String, Object> getExtraEventParams(String event) {
        return null;
    }

}
