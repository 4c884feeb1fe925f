package app.setpassword

import state.ViewState
import async.AsyncDefaults
import async.AsyncResult

/**
 *  修改密码viewState
 */
data class SetPasswordState(
    val setResult: AsyncResult<SetPasswordResultWrapper> = AsyncDefaults.initial,
    val pageState: AsyncResult<SetPasswordPageDataWrapper> = AsyncDefaults.initial,
    val identity: AsyncResult<GetIdentityTypeDataWrapper> = AsyncDefaults.initial
) : ViewState
