/*
 * Builds a new DefaultStateFactory for AccountEntranceState on every invocation and passes it in
 * as the state-factory argument of the activity's view model lazy.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.DefaultStateFactory
import com.selralin.seller.business.linkaccount.viewmodel.AccountEntranceState

internal object ViewModelStateFactory : () -> DefaultStateFactory<AccountEntranceState> {
    override fun invoke(): DefaultStateFactory<AccountEntranceState> = DefaultStateFactory<AccountEntranceState>()
}
