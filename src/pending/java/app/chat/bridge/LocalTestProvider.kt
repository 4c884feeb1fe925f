/*
 * Answers the IM local-test switch by reading the A/B flag from the local test service, looking
 * the service up again on every call.
 */
package app.chat.bridge

import app.im.debug.LocalTestSwitch
import app.registry.ServiceRegistry
import app.shop.LocalTestDepend as ILocalTestDepend

class LocalTestProvider : LocalTestSwitch {
    override fun isLocalTestEnabled(): Boolean {
        return ServiceRegistry.first(
            ILocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
        ).get().getLocalTestEnableAbSwitch()
    }
}
