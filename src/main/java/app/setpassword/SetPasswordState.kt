package app.setpassword

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult

/**
 *  修改密码viewState
 */
data class SetPasswordState(
    val setResult: AsyncResult<SetPasswordResultWrapper> = AsyncDefaults.initial,
    val pageState: AsyncResult<SetPasswordPageDataWrapper> = AsyncDefaults.initial,
    val identity: AsyncResult<GetIdentityTypeDataWrapper> = AsyncDefaults.initial
) : ViewState
