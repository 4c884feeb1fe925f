/*
 * Null object for three interfaces: every getter yields null or false, and every method does
 * nothing.
 */
package app.intent

import android.content.Intent
import com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi
import com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend

/**
 * null-object 实现。
 */
class NullIntentExtras : IntentExtras, ILocalTestServiceApi, IAccountLocalTestDepend {
    override val token: String? get() = null
    override val appId: String? get() = null

    override val region: String? get() = null
    override val isDebug: Boolean get() = false

    /**
     * Nothing? narrows the Boolean? override, so this getter can only ever yield null.
     */
    override val enabledFlag: Nothing? get() = null

    override val channel: String? get() = null

    override fun fillIntent(intent: Intent) {}

    /**
     * Delegates to the empty fillIntent, so it also leaves the Intent untouched.
     */
    override fun applyIntent(intent: Intent) = fillIntent(intent)

    override fun getEnterChatRoomOverride(): Boolean? = null

    override fun getSettingsUrl(): String? = null

    override fun saveLoginAccount(phone: String?, password: String?, email: String?, emailPassword: String?) {}
}
