/*
 * Fans each Float out to every registered Float consumer, so a single Callback2<Float> slot can
 * feed many consumers.
 */
package app.callback4;

import consumer.Callback2;

public class FloatBroadcaster extends CallbackList<Callback2<Float>> implements Callback2<Float> {

    private static void dispatchFloat(Float aFloat, Callback2 callback2) {
        callback2.accept(aFloat);
    }

    @Override
    public void accept(Float aFloat) {
        dispatch(callback2 -> FloatBroadcaster.dispatchFloat(aFloat, callback2));
    }
}
