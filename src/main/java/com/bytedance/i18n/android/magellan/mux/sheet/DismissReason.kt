/*
 * Two singleton cases, Dismiss and Show, closed to further subclasses.
 */
package com.bytedance.i18n.android.magellan.mux.sheet

sealed class DismissReason {
    object Dismiss: DismissReason()
    object Show: DismissReason()
}
