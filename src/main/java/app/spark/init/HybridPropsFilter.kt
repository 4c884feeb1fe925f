/*
 * Removes the deviceId entry from global props before they reach WebKit views, under a hybrid
 * settings switch; init and update both pass through the same filter.
 */
package app.spark.init

import app.hybrid.kit.KitView
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.lynx.hybrid.webkit.WebKitView
import hybrid.webkit.GlobalPropsHandler
import settings.SettingsManager2

class HybridPropsFilter : GlobalPropsHandler() {

    /**
     * Non-WebKit views and null props come back unchanged.
     */
    private fun filterDeviceId(kitView: KitView, props: Map<String, Any>?): Map<String, Any>? {
        var map = props
        if (kitView is WebKitView) {
            val enableDesensitization = SettingsManager2.get(HybridSettingConfig::class.java)
                .getHybridConfig()
                .enableGlobalPropsDesensitization
            // A null setting counts as enabled, so only an explicit false keeps deviceId; for
            // example, {deviceId, lang} becomes {lang}.
            if (enableDesensitization == true || enableDesensitization == null) {
                map = props?.filter { (key, _) -> "deviceId" != key }?.toMap()
            }
        }
        return map
    }

    override fun updateGlobalProps(kitView: KitView, globalProps: Map<String, Any>?) {
        super.updateGlobalProps(kitView, filterDeviceId(kitView, globalProps))
    }

    override fun initGlobalProps(kitView: KitView, globalProps: Map<String, Any>?) {
        super.initGlobalProps(kitView, filterDeviceId(kitView, globalProps))
    }
}
