/*
 * Dismisses whatever sheet the shared reference holds when invoked, so later assignments to it are
 * seen; a null element does nothing.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import kotlin.jvm.internal.Ref

class SheetDismisser(private val sheetRef: Ref.ObjectRef<MuxSheet?>) : () -> Unit {
    override fun invoke() {
        dismissSheet()
    }

    fun dismissSheet() {
        sheetRef.element?.dismissAllowingStateLoss()
    }
}
