/*
 * Returns Boolean true unless the int from AppInfoUtils.isForeground() equals 1, in which case it
 * returns false.
 */
package app.monitor.core;

import android.content.Context;

final class StatusCheckAction extends ActionDispatcher.ActionHandler {
    @Override
    protected Object handle(int action, long priority, String params, Object data) throws Throwable{
        Context ctx = AppContextHolder.getInstance().getContext();
        OrientationSensor orientationSensor = OrientationSensor.getInstance(ctx);

        //确认是否在后台
        return (boolean)(AppInfoUtils.isForeground() != 1);
    }
}
