/*
 * Keeps key flags in an insertion-ordered map and returns that same mutable map from getKeyFlags,
 * so callers' changes show up in the store.
 */
package app.sdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BooleanFlagStore extends DefaultKeyParserRepository {
    @NotNull
    public final Map<String, Boolean> flags = new LinkedHashMap<>();

    @Override
    @NotNull
    public Map<String, Boolean> getKeyFlags() {
        return this.flags;
    }
}
