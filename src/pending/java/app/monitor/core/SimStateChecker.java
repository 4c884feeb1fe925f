/*
 * Action handler reporting whether the SIM is ready: it gets a TelephonyManager through a service
 * name from NativeBridge2.invoke and returns a boxed Boolean.
 */
package app.monitor.core;

import android.content.Context;
import android.telephony.TelephonyManager;

final class SimStateChecker extends Actions.ActionHandler {

    @Override
    public Object invoke(int action, long seed, String content, Object extra) throws Throwable {
        boolean ready = false;
        Context context = AppContextHolder.getInstance().getContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService((String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}));
        // A null manager or any SIM state other than SIM_STATE_READY, such as absent or locked,
        // gives false.
        if (telephonyManager != null && telephonyManager.getSimState() ==
                TelephonyManager.SIM_STATE_READY) {
            ready = true;
        }
        return ready;
    }
}
