/*
 * Registers the file chooser extension on every builder. When the args map holds a
 * WebExtensionConfig under WebExtensionKey, it also adds a listener that configures
 * SafetyBrowsingExtension from that config. The enabled flag is applied on every matching event,
 * while SDK init and domain registration happen only on the first event in the process.
 */
package com.bytedance.lynx.hybrid.extension

import androidx.annotation.Keep
import filechooser.ext.FileChooserExtension
import webconfig.WebExtensionConfig
import webconfig.WebExtensionKey
import extensionkit.ExtensionBuilder
import extensionkit.ExtensionEvent
import extensionkit.ExtensionEvents
import safebrowsing.SafetyBrowsingExtension
import safebrowsing.SafetyBrowsingHelper

@Keep
internal object WebExtensionHelper {
    // Safety browsing is initialised only once per process
    private var safetyBrowsingInited: Boolean = false

    @JvmStatic
    fun addExtensions(builder: ExtensionBuilder.ExtensionConfigBuilder, args: Map<Class<*>, Any>) {
        builder.addExtension(FileChooserExtension::class.java)
        // Without a config, only the file chooser is added and no safety browsing listener is
        // registered.
        val config: WebExtensionConfig = args[WebExtensionKey::class.java] as? WebExtensionConfig
            ?: return
        builder.addListener(SafetyBrowsingExtension::class.java, object :
            ExtensionEvents.Listener {
            override fun onEvent(event: ExtensionEvent) {
                (event as? SafetyBrowsingExtension)?.let {
                    it.setEnabled(true, config.enabled)
                    if (!safetyBrowsingInited) {
                        // The flag is set before init runs, so even if init throws, later events
                        // do not retry it.
                        safetyBrowsingInited = true
                        SafetyBrowsingExtension.init(config.appId, config.channel, config.region)
                        // Domains are registered only when the list is neither null nor empty.
                        val domains = config.domains?.takeIf { domains -> domains.isNotEmpty() }
                        domains?.let {
                            SafetyBrowsingHelper.addDomains(it)
                        }
                    }
                }
            }
        })
    }
}
