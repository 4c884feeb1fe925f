/*
 * Supplies the wrapped fragment's default ViewModelProvider.Factory, reading it again on each
 * invoke instead of keeping it from construction.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentFactoryProvider(
    private val fragment: Fragment ) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
