/*
 * Reads the error entry out of an OfficialUpdateState, and yields null when the state holds no
 * error.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.magellan.mux_business.reportable.ErrorEntry
import com.selralin.seller.business.linkaccount.viewmodel.OfficialUpdateState

internal object ErrorProperty : (OfficialUpdateState) -> ErrorEntry? {
  override operator fun invoke(state: OfficialUpdateState): ErrorEntry? {
    return state.error
  }
}
