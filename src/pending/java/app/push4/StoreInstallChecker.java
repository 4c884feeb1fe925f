/*
 * Push checker that counts push as available only when the adapter is non-null and both the Play
 * Store and the Google Play services packages are installed. Unlike ContextPushChecker, it does
 * not ask the adapter itself.
 */
package app.push4;

import android.content.Context;

import badge.BadgeManager;
import push.PushAdapter;

public class StoreInstallChecker extends PushChecker {
    private Context context;

    public StoreInstallChecker(Context context) {
        this.context = context;
    }

    /**
     * 需要同时安装 Google Play 商店和 Google Play 服务
     */
    @Override
    public boolean isAvailable(PushAdapter adapter, int type) {
        return adapter != null
                && BadgeManager.isPackageInstalled(context, "com.android.vending")
                && BadgeManager.isPackageInstalled(context, "com.google.android.gms");
    }
}
