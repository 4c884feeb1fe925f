/*
 * Gives a callback that, when invoked, dismisses whatever sheet the shared reference holds, doing
 * nothing if it is empty and leaving the reference set.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

class SheetDismisser(
    private val sheetRef: kotlin.jvm.internal.Ref.ObjectRef<MuxSheet?>
) : () -> Unit {
    override fun invoke() {
        sheetRef.let { ref ->
            ref.element?.dismissAllowingStateLoss()
        }
    }
}
