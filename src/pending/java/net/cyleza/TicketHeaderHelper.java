/*
 * Holds a process-wide ticket listener and an on/off switch, forwards send and event calls to that
 * listener, and adds a ticket header to outgoing requests. Forwarding does nothing while no
 * listener is set. addTicketHeader adds a millisecond timestamp header only while enabled and only
 * for hosts that end in a configured suffix.
 */
package net.cyleza;

import com.bytedance.common.utility.l_2;
import com.bytedance.retrofit2.g0_2;

import com.bytedance.retrofit2.client.Header;
import sender.SendCallback;
import urls.ServiceStore;

import java.util.List;

import org.json.JSONObject;

public class TicketHeaderHelper {
    private static TicketListener listener;
    /**
     * Volatile, so a change made through setEnabled is seen by threads adding headers.
     */
    private static volatile boolean enabled = true;

    public static ListenerMarker getDefaultListener() {
        return null;
    }

    public static TicketListener getListener() {
        return listener;
    }

    public static void setListener(TicketListener listener2) {
        listener = listener2;
    }

    public static void setEnabled(boolean enabledValue) {
        enabled = enabledValue;
    }

    public static void forwardSend(String key, String value, String extra, SendCallback callback) {
        // Reading the field once into a local stops a concurrent setListener(null) from causing a
        // call on null between the check and the call.
        TicketListener ticketListener = listener;
        if (ticketListener != null) {
            ticketListener.onSend(key, value, extra, callback);
        }
    }

    public static void forwardEvent(String key, String value, int code, boolean flag, JSONObject data) {
        TicketListener ticketListener = listener;
        if (ticketListener != null) {
            ticketListener.onEvent(key, value, code, flag, data);
        }
    }

    public static void addTicketHeader(String requestUrl, List<Header> requestHeaders, g0_2 processTracer) {
        boolean isFromApi = true;
        // When disabled, returns before either tracer call and leaves the headers untouched.
        if (!enabled) {
            return;
        }
        processTracer.S();
        try {
            String host = ServiceStore.parse(requestUrl).getHost();
            if (!host.endsWith(com.bytedance.melveren.b_2.b())) {
                isFromApi = false;
            }
            // The value is the current time in milliseconds for matching hosts and null otherwise,
            // so other hosts get no header.
            String value = isFromApi ? String.valueOf(System.currentTimeMillis()) : null;
            if (!l_2.c(value)) {
                requestHeaders.add(new Header("X-SS-REQ-TICKET", value));
            }
        } catch (Throwable th) {
        }
        processTracer.R();
    }

    public interface TicketListener {
        void onEvent(String key, String value, int code, boolean flag, JSONObject data);

        void onSend(String key, String value, String extra, SendCallback callback);
    }

    public interface ListenerMarker {

    }
}
