package app.monitor.core;

final class AssetInstallTask extends Actions.ActionHandler {
    @Override
    public Object handle(int i, long l, String s, Object o) throws Throwable {
        return AssetCopier.installAsset(AppContextHolder.getInstance().getContext());
    }
}
