/*
 * Disabled, hidden SupportConfig with empty key sets, no title and no items; localTestDepend keeps
 * the interface default.
 */
package app.support

import com.zenlafen.tasm.behavior.a_2
import navigation.UriTarget
import scheme.SchemeUriBuilder

class DefaultSupportConfig : SupportConfig {
    override val isEnabled: Boolean = false
    override val endpoint: UriTarget
        get() = UriTarget(SchemeUriBuilder.buildSnssdkUri("//tts/oblavo"))
    override val allowedKeys: Set<String> = emptySet()
    override val blockedKeys: Set<String> = emptySet()
    override val isVisible: Boolean = false
    override val title: String? = null
    override val items: List<a_2> = emptyList()
}
