/*
 * Declares an abstract base with no members besides an empty companion.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

abstract class SideSheetDelegate {
    companion object
}
