/*
 * Exposes a single compile-time int constant for other code to reference.
 */
package com.bytedance.ies.xelement.overlay.ng;

public final class OverlayNgResource {
    // Android resource id
    public static final int overlayStyleResId = 2131886441;
}
