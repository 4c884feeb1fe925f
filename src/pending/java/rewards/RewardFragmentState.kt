package rewards

import asyncdata.AsyncDefaults
import asyncdata.AsyncResult
import common.AppSection
import mvi.ViewState

data class RewardFragmentState(val appSections: AsyncResult<List<AppSection>> = AsyncDefaults): ViewState {
    /**
     * Builds a replacement state holding only the new sections result.
     */
    fun withAppSections(appSections: AsyncResult<List<AppSection>>) = RewardFragmentState(appSections = appSections)
}
