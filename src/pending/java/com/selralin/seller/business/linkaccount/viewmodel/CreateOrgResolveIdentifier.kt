/*
 * Passes a given address through the registered URL processor's wrapUrl and stores the result in
 * the shared reference that the creation flow later puts into its webview link.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import app.common.UrlProcessor as ITTPIdentifier
import app.registry.ServiceRegistry as ServiceManager
import java.util.concurrent.atomic.AtomicReference

internal class CreateOrgResolveIdentifier(
    private val baseUrl: AtomicReference<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        baseUrl.set(
            ServiceManager.get(
                ITTPIdentifier::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITTPIdentifier"
            ).wrapUrl(it)
        )
    }
}
