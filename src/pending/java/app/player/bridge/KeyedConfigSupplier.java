/*
 * Pairs a string key with a Settings object, both fixed at construction; get forwards both to
 * SupplierFactories.createKeyed, and getOrDefault passes this supplier itself to
 * SupplierDefaults.getOrDefault.
 */
package app.player.bridge;

import suppliers.Supplier;
import suppliers.SupplierDefaults;

import settings.Settings;

public final class KeyedConfigSupplier implements Supplier {
    public final String key;
    public final Settings settings;

    public KeyedConfigSupplier(String key, Settings settings) {
        this.key = key;
        this.settings = settings;
    }

    @Override
    public Object getOrDefault() {
        return SupplierDefaults.getOrDefault(this);
    }

    @Override
    public final Object get() {
        return SupplierFactories.createKeyed(key, settings);
    }
}
