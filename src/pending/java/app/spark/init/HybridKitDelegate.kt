package app.spark.init

import app.defaults.DefaultConfig
import kitstrategy.DuplicateStrategy

class HybridKitDelegate : DefaultConfig() {

    /**
     * Global props always pass through HybridPropsFilter, which can strip deviceId.
     */
    private var propsHandler: DuplicateStrategy = HybridPropsFilter()

    override val duplicateConfig: DuplicateStrategy
        get() = propsHandler
}
