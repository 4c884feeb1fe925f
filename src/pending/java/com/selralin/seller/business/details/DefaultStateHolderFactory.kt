/*
 * Creates a new ViewModelBinder as the hashtag-detail state store on every call, so calls never
 * share an instance.
 */
package com.selralin.seller.business.details

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import livestream.detail.HashtagDetailViewState

object DefaultStateHolderFactory : () -> StateStore<HashtagDetailViewState> {
    override fun invoke(): StateStore<HashtagDetailViewState> = ViewModelBinder()
}
