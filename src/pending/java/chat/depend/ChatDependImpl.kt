/*
 * Connects the chat module's ChatDepend contract to app services. Four accessors hand out helpers
 * held in lazy properties; each helper is built once on first use and then shared by every later
 * caller of this object. Labels, event posting and the current tab are instead resolved from the
 * service registry or app singletons on every call.
 */
package chat.depend

import app.agreement.AgreementTextProvider
import app.chat.bridge.ImSettingsProvider
import app.chat.bridge.PushSwitchProvider
import app.label.LabelProvider
import app.registry.ServiceRegistry
import main.tab.MainTabService as IMainTabService
import app.res.StringResources
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import l00.ConversationData
import q00.ImSettingsDepend
import s00.ImNotification
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import w00.ErrorReporter
import o00.ChatDepend

class ChatDependImpl : ChatDepend {

    private val logger by lazy {
        createLogger()
    }

    private val reportDepend by lazy {
        createReportDepend()
    }

    private val loginDepend by lazy {
        createLoginDepend()
    }

    private val settingsDepend by lazy {
        createSettingsDepend()
    }

    private fun createLogger(): AppLogger {
        return AppLogger()
    }

    private fun createLoginDepend(): LoginStateDepend {
        return LoginStateDepend()
    }

    private fun createSettingsDepend(): ImSettingsProvider {
        return ImSettingsProvider()
    }

    private fun createReportDepend(): PushSwitchProvider {
        return PushSwitchProvider()
    }

    override fun labelProvider(): LabelProvider {
        // The formatted agreement text becomes the label that ChatLabels returns, and it is
        // rebuilt on every call rather than cached.
        val agreement = AgreementTextProvider.formatAgreementText().toString()
        return ChatLabels(
            agreement,
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.im_chat_page_app_newmessage_push),
        )
    }

    override fun conversationData(): ConversationData {
        return loginDepend
    }

    override fun imSettings(): ImSettingsDepend {
        return settingsDepend
    }

    override fun errorReporter(): ErrorReporter {
        return logger
    }

    override fun postEvent(event: Any, clasName: String) {
        // The event is emitted on the application-scoped EventBusCore, keyed by the class name the
        // caller passes.
        ApplicationScopeViewModelProvider.provide(EventBusCore::class.java)
            .emitEvent(clasName, event, 0L)
    }

    override fun currentTab(): String {
        // Reads the tab flow's current value once, so later tab changes are not seen; orEmpty
        // turns a null selection into a non-null String.
        return ServiceRegistry.first(
            IMainTabService::class.java,
            "com/selralin/seller/business/main/service/IMainTabService"
        ).selectedTabFlow.value.orEmpty()
    }

    override fun imNotification(): ImNotification {
        return reportDepend
    }

}
