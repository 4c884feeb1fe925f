/*
 * Selector that reads the error entry from an OfficialRenameState, returning null when the state
 * holds none.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.magellan.mux_business.reportable.ErrorEntry
import com.selralin.seller.business.linkaccount.viewmodel.OfficialRenameState

internal object ErrorGetter : (OfficialRenameState) -> ErrorEntry? {
    override fun invoke(state: OfficialRenameState): ErrorEntry? = state.error
}
