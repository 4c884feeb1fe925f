/*
 * Three text positions. At class load, ENTRIES wraps values() once as an EnumEntries list.
 */
package app.classid;

import app.enums2.EnumEntries;
import app.enums2.EnumEntriesKt;

enum TextPosition {
    BEGINNING,
    MIDDLE,
    AFTER_DOT;
    
    private static final EnumEntries ENTRIES;
    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
