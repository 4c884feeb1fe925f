/*
 * Copies the label and access key from the app config once, at construction. Later config changes
 * are not seen.
 */
package app.depend

import app.benchmark.score.KeyedItem
import com.selralin.seller.AppConfigHolder

class AccessKeyProvider : KeyedItem {
    override val label = AppConfigHolder.appConfig.accessKeyConfig().label()
    override val accessKey = AppConfigHolder.appConfig.accessKeyConfig().accessKey()
}
