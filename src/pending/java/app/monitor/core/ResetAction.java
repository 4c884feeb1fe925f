/*
 * Handling this action stops the OrientationSensor instance obtained for the app context and
 * returns null.
 */
package app.monitor.core;

import android.content.Context;

final class ResetAction extends ActionDispatcher.ActionHandler {
    @Override
    protected Object handle(int action, long priority, String params, Object data) throws Throwable{
        Context ctx = AppContextHolder.getInstance().getContext();
        OrientationSensor orientationSensor = OrientationSensor.getInstance(ctx);

        //reset
        orientationSensor.stop();

        return null;
    }
}
