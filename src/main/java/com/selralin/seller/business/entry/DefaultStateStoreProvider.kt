/*
 * Each call creates a new ViewModelBinder as the SongsTabState store, although the provider itself
 * is one shared object.
 */
package com.selralin.seller.business.entry

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import songsdata.SongsTabState

public object DefaultStateStoreProvider : () -> StateStore<SongsTabState> {
    override fun invoke(): StateStore<SongsTabState> {
        return ViewModelBinder()
    }
}
