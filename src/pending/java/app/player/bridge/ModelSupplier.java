/*
 * Holds a PlayerConfig fixed at construction; get forwards it to SupplierFactories.createModel,
 * and getOrDefault passes this supplier itself to SupplierDefaults.getOrDefault.
 */
package app.player.bridge;

import suppliers.Supplier;
import suppliers.SupplierDefaults;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

public final class ModelSupplier implements Supplier {
    public final PlayerConfig model;

    public ModelSupplier(PlayerConfig model) {
        this.model = model;
    }

    @Override
    public Object getOrDefault() {
        return SupplierDefaults.getOrDefault(this);
    }

    @Override
    public final Object get() {
        return SupplierFactories.createModel(model);
    }
}
