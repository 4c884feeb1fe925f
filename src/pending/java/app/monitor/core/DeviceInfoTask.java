package app.monitor.core;

final class DeviceInfoTask extends Actions.ActionHandler {
    @Override
    public Object handle(int i, long l, String s, Object o) throws Throwable {
        return BinaryInstaller.resolveBinaryPath(AppContextHolder.getInstance().getContext());
    }
}
