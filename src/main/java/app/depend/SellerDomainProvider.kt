/*
 * Returns the current app config's page name on every read.
 */
package app.depend

import com.selralin.seller.AppConfigHolder
import popup2.PageSource

class SellerDomainProvider : PageSource {
    override val pageName: String
        get() = AppConfigHolder.appConfig.pageName()
}
