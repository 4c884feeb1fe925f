/*
 * Produces a random UUID string on the first getUuid call and returns that same string for the
 * rest of the process; it is held only in memory.
 */
package device.identity;

import java.util.UUID;

public class UuidHolder {
    private static LazyValue<String> uuidSupplier = createUuidSupplier();

    public static String getUuid() {
        return uuidSupplier.get();
    }

    private static LazyValue<String> createUuidSupplier() {
        return new LazyValue<String>() {
            @Override
            protected String create(Object... args) {
                return UUID.randomUUID().toString();
            }
        };
    }
}
