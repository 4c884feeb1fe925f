/*
 * Reads the status out of an OfficialUpdateState, for use wherever a state-to-status selector is
 * expected.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.OfficialUpdateState
import com.selralin.seller.business.linkaccount.viewmodel.Status

internal object StatusProperty : (OfficialUpdateState) -> Status {
  override operator fun invoke(state: OfficialUpdateState): Status {
    return state.status
  }
}
