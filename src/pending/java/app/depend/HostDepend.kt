/*
 * Supplies the primary and secondary texts from the app config's hosts, reading the config on each
 * access so changes show up at once.
 */
package app.depend

import com.selralin.seller.AppConfigHolder
import ui.text.TextProvider

internal class HostDepend : TextProvider {
    override val primaryText: String
        get() = AppConfigHolder.appConfig.hosts.primaryHost

    override val secondaryText: String
        get() = AppConfigHolder.appConfig.hosts.secondaryHost
}
