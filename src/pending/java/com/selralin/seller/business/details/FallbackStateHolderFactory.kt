/*
 * Returns a newly constructed ViewModelBinder as the hashtag-detail state store each time it is
 * invoked.
 */
package com.selralin.seller.business.details

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import livestream.detail.HashtagDetailViewState

object FallbackStateHolderFactory : () -> StateStore<HashtagDetailViewState> {
    override fun invoke(): StateStore<HashtagDetailViewState> = ViewModelBinder()
}
