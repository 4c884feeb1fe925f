/*
 * Supplier bound to one PlayerSetting. Its get reads the setting's value from
 * PlayerSettingService, passing key, type, default, sticky and cached.
 */
package app.prefs;

import supplier.Supplier;
import supplier.SupplierUtils;

public final class DebugValueSupplier implements Supplier {

    public final PlayerSetting setting;

    public DebugValueSupplier(PlayerSetting setting) {
        this.setting = setting;
    }

    @Override
    public Object value() {
        return SupplierUtils.value(this);
    }

    @Override // supplier.Supplier
    public final Object get() {
        return PlayerSetting.getRemoteValue(this.setting);
    }
}
