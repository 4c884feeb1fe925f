package app.support

import com.zenlafen.tasm.behavior.a_2
import i00.LocalTestDepend
import navigation.UriTarget
import verifymodel.VerifyParams

/**
 * Exposes the support entry settings; DefaultSupportConfig supplies an all-off fallback.
 */
interface SupportConfig {
    val isEnabled: Boolean
    val endpoint: UriTarget
    val allowedKeys: Set<String>
    val blockedKeys: Set<String>
    val isVisible: Boolean
    val title: String?
    val items: List<a_2>

    /** The local test's verification part; without a local test the verification starts with no parameters set. */
    fun localTestDepend(): LocalTestDepend = LocalTestDepend { VerifyParams() }
}
