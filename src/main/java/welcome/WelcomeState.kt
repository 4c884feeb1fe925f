/*
 * Immutable view state pairing the chosen country with the async result of the join request.
 */
package welcome

import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.janus.mobile.BaseResponse
import assem.viewmodel.AsyncResult
import app.region2.CountryModel

data class WelcomeState(
    val selectCountry: CountryModel,
    val joinResult: AsyncResult<BaseResponse<Any>>
) : ViewState
