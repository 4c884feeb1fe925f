/*
 * Enumerates five corner values; callers can rely only on their names and ordinal order.
 */
package com.ss.android.vesdk;

public enum CornerPosition {
    TL_BR,
    BR,
    BL,
    TR,
    TL
}
