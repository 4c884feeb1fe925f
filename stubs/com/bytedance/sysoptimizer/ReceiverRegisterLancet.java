// Stand-in for the system crash-optimiser SDK's receiver hooks: the handlers broadcasts are delivered on, each on its own thread.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class ReceiverRegisterLancet {
    public static volatile Handler sReceiverHandler;
    public static volatile Handler sProxyHandler;

    public static synchronized void initHandler() {
        if (sReceiverHandler == null) {
            sReceiverHandler = newHandler("receiver-register");
        }
    }

    public static synchronized void initProxyHandler() {
        if (sProxyHandler == null) {
            sProxyHandler = newHandler("receiver-register-proxy");
        }
    }

    public static void loge(BroadcastReceiver receiver, boolean register) {
        Log.d("ReceiverRegister", (register ? "register " : "unregister ") + receiver);
    }

    private static Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
