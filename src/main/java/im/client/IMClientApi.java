/*
 * Declares the client's login and logout, async send, message pulls by user or by inbox, and
 * websocket connection callbacks; the stat maps may be null.
 */
package im.client;

import com.google.gson.JsonObject;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.Callback2;

import com.bytedance.im.core.model.Message2;

import java.util.Map;

public interface IMClientApi {
    @NonNull
    IMOptions getOptions();

    boolean isLoggedIn();

    void sendMessageAsync(Message2 message, Callback2<Message2> callback);

    void getMessagesByUser(int inboxType, @Nullable Map<String, Object> stat);

    void onWsConnFailed();

    void logout();

    void login(IMOptions option, JsonObject param);

    void getMessagesByInbox(int inboxId, int inboxType, @Nullable Map<String, Object> stat);

    void onWsConnSuccess();
}
