/*
 * Action handler that returns the recent battery levels held by the BatteryMonitor singleton for
 * the application context.
 */
package app.monitor.core;

final class FeatureGetter extends Actions.ActionHandler {

    @Override
    public Object invoke(int action, long seed, String content, Object extra) throws Throwable {
        BatteryMonitor monitor = BatteryMonitor.getInstance(AppContextHolder.getInstance().getContext());
        return monitor.getRecentLevels();
    }
}
