/*
 * Callback interface that delivers a Signal to a listener.
 */
package app.signal;

import com.bytedance.helios.sdk.signal.Signal;

public interface SignalListener {
    void onSignal(Signal signal);
}
