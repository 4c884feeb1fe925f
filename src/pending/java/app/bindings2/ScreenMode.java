/*
 * Two-constant enum; ENTRIES holds its values() array as an EnumEntries list.
 */
package app.bindings2;

import h02.EnumEntries;
import h02.EnumEntriesKt;

public enum ScreenMode {
    STABLE,
    UNSTABLE;

    private static final EnumEntries<ScreenMode> ENTRIES = EnumEntriesKt.enumEntries(values());
}
