/*
 * Holds the about screen's state, whose data comes from a repository reached through a view-model
 * delegate.
 */
package com.selralin.seller.business.setting.about

import app.about.settings.AboutInformationProvider
import app.about.settings.AboutInformationRepository
import app.about.settings.AboutInformationState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import repository.RepositoryHolder
import repository.ViewModelDelegates

class AboutInformationViewModel : AssemViewModel<AboutInformationState>() {
    
    private val repo: RepositoryHolder<AboutInformationRepository>
            by ViewModelDelegates.repository(this, AboutInformationProvider::class)

    override fun initialState(): AboutInformationState {

        // The state is built once from getAboutInformation, so it holds what the repository
        // returns at creation.
        return AboutInformationState(data = repo.get().getAboutInformation())
    }
}
