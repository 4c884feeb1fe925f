/*
 * Supplier bound to one PlayerSetting. Its get reads that setting's debug override through
 * PlayerSettingCache, which is null outside the local_test channel.
 */
package app.prefs;

import supplier.Supplier;
import supplier.SupplierUtils;

public final class CachedValueSupplier implements Supplier {

    public final PlayerSetting setting;

    public CachedValueSupplier(PlayerSetting setting) {
        this.setting = setting;
    }

    @Override
    public Object value() {
        // value delegates to SupplierUtils, which receives this supplier.
        return SupplierUtils.value(this);
    }

    @Override // supplier.Supplier
    public final Object get() {
        return PlayerSetting.getDebugValue(this.setting);
    }
}
