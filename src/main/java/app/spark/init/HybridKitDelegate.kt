/*
 * Overrides DefaultConfig so getDuplicateConfig returns this delegate's own HybridPropsFilter,
 * which drops deviceId from WebKit global props.
 */
package app.spark.init

import app.defaults.DefaultConfig
import service.GlobalPropsService as DuplicateStrategy

class HybridKitDelegate : DefaultConfig() {

    private var propsHandler: DuplicateStrategy = HybridPropsFilter()

    override fun getDuplicateConfig(): DuplicateStrategy = propsHandler
}
