/*
 * Action handler that returns the app's package name, or an empty string when the context holder
 * has no context yet.
 */
package app.monitor.core;

import android.content.Context;

final class PackageNameGetter extends Actions.ActionHandler {

    @Override
    public Object invoke(int action, long seed, String content, Object extra) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) return "";
        return context.getPackageName();
    }
}
