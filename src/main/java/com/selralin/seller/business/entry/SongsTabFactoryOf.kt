/*
 * Returns the wrapped fragment's default ViewModelProvider.Factory, reading it again each time
 * this is invoked.
 */
package com.selralin.seller.business.entry

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class SongsTabFactoryOf(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
