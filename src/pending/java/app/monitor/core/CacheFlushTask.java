package app.monitor.core;

final class CacheFlushTask extends Actions.ActionHandler {
    @Override
    protected Object handle(int i, long l, String s, Object o) throws Throwable {
        OrientationSensor.getInstance(AppContextHolder.getInstance().getContext()).start3();
        return null;
    }
}
