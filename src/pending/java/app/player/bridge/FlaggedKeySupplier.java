/*
 * Captures a key, an enabled flag and a duration fixed at construction; get passes all three to
 * SupplierFactories.createFlagged, while getOrDefault hands this whole supplier to
 * SupplierDefaults.getOrDefault.
 */
package app.player.bridge;

import suppliers.Supplier;
import suppliers.SupplierDefaults;

public final class FlaggedKeySupplier implements Supplier {
    public final String key;
    public final boolean enabled;
    public final long duration;

    public FlaggedKeySupplier(String key, boolean enabled, long duration) {
        this.key = key;
        this.enabled = enabled;
        this.duration = duration;
    }

    @Override
    public Object getOrDefault() {
        return SupplierDefaults.getOrDefault(this);
    }

    @Override
    public final Object get() {
        return SupplierFactories.createFlagged(key, enabled, duration);
    }
}
