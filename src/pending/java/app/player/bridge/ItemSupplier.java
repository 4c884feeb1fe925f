/*
 * Wraps one VideoUrlModel whose reference is fixed at construction; get passes it to
 * SupplierFactories.createItem, while getOrDefault passes this supplier itself to
 * SupplierDefaults.getOrDefault.
 */
package app.player.bridge;

import suppliers.Supplier;
import suppliers.SupplierDefaults;

import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

public final class ItemSupplier implements Supplier {
    public final VideoUrlModel item;

    public ItemSupplier(VideoUrlModel item) {
        this.item = item;
    }

    @Override
    public Object getOrDefault() {
        return SupplierDefaults.getOrDefault(this);
    }

    @Override
    public final Object get() {
        return SupplierFactories.createItem(item);
    }
}
