/*
 * A no-argument callback that asks the fragment's view model to refresh its hashtags.
 */
package com.selralin.seller.business.entry

import kotlin.jvm.functions.Function0

internal class RefreshHashtagsAction(private val fragment: HashtagTabFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.refreshHashtags()
    }
}
