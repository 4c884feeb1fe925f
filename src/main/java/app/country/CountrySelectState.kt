/*
 * Screen state for the chosen country as an async result. It starts uninitialized until a load
 * replaces it.
 */
package app.country

import app.region2.CountryModel
import assem.viewmodel.Uninitialized as AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class CountrySelectState(
  val countryModel: AsyncResult<CountryModel> = AsyncDefaults
) : ViewState
