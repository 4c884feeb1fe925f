/*
 * Holds the async result for the list of app sections, defaulting to uninitialized;
 * withAppSections returns a new state instead of changing this one.
 */
package rewards

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import common.AppSection
import com.bytedance.assem.arch.viewModel.ViewState

data class RewardFragmentState(val appSections: AsyncResult<List<AppSection>> = AsyncDefaults.Uninitialized): ViewState {
    fun withAppSections(appSections: AsyncResult<List<AppSection>>) = RewardFragmentState(appSections = appSections)
}
