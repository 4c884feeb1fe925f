// Stand-in for the hybrid kit's web feature switch: whether the kit's extra web features are on.
package com.bytedance.lynx.hybrid.webkit

class WebFeatureConfig {
    var enabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
