/*
 * Gives IMClient a bridge when none is passed. Every callback is empty, and the state queries
 * answer offline, not syncing, not in the foreground or background, not paused but enabled. Ids
 * are -1, strings are empty, and context, storage and headers are null. Members not written here
 * come from ClientBridgeBase.
 */
package im.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.im.core.internal.utils.Storage;
import com.bytedance.im.core.model.BusinessCommandMessage;
import com.bytedance.im.core.model.Message2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.ByteString;

import http.HttpCallback;
import http.HttpRequest;

public class NoOpClientBridge extends ClientBridgeBase {

    @Override
    public void onStatusChanged(int inboxId, int status) {

    }

    @Override
    public void onError(int reqId, int errCode) {

    }

    @Override
    public void onMessageReceived(int inboxId, boolean isPush, long cursor, int reqId, int status, @Nullable Map<String, Object> headers, int type, int bizId) {

    }

    @Override
    public void onBusinessCommand(@NonNull BusinessCommandMessage businessCommand) {

    }

    @Override
    public void onSyncComplete(@NonNull HttpRequest result, @NonNull HttpCallback syncStatus, boolean isFullSync) {

    }

    @Override
    public void onAck(int msgType, long cursor, long responseTime) {

    }

    @Override
    public void onPushData(int msgType, long cursor, int bizId, String requestId, byte[] data) {

    }

    @Override
    public void onFetchResult(int bizId, int msgType, Map<String, Object> stat) {

    }

    @Override
    public void onLocalPush(List<Message2> messageList) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onRetry(int msgType, int retryCount, boolean isPush) {
    }

    @Override
    public Storage getStorage(String key) {
        return null;
    }

    @Override
    public int getAppId() {
        return -1;
    }

    @NonNull
    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public long getUid() {
        return -1;
    }

    @Override
    public boolean isInBackground() {
        return false;
    }

    @Override
    public boolean isWsConnected() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isSyncing() {
        return false;
    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public boolean isNetworkAvailable() {
        return false;
    }

    @Override
    public boolean shouldIntercept(int src, int inboxType, @Nullable Map<String, Object> stat) {
        // Never vetoes a pull through the host check.
        return false;
    }

    @NonNull
    @Override
    public Set<Integer> getSupportedTypes() {
        // An immutable empty set, so adding to it throws UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public boolean isEnabled() {
        // The only state query here that answers true.
        return true;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    /**
     * The base's config: no pause around the database migration.
     */
    @Override
    public ClientConfig getClientConfig() {
        return super.getClientConfig();
    }

    @Override
    public int getClientAppId() {
        // Follows getAppId, so both give -1.
        return getAppId();
    }

    @Override
    public ByteString encodeMessage(Message2 message) {
        // Returns the message's own protobuf content as the encoded form.
        return message.getContentPB();
    }

    @Override
    public String getMessageContent(Message2 message) {
        return message.getContent();
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
