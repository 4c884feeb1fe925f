/*
 * Keeps badge state per tab, broadcasts badge changes over the app-wide event bus, and mirrors the
 * im tab's numeric count onto the app icon badge. showDot records the badge, posts a TabEvent,
 * then updates the icon. clearDots replays the stored im badge onto the icon, and reset clears the
 * icon badge. Each icon update cancels the previous job before launching a new one. Double-click
 * flows narrow the host view's selected-tab stream down to one tab tag.
 */
package main.tab2

import app.registry.ServiceRegistry
import app.notification.PushBadgeChannels
import app.startup2.AsyncStartupTask
import app.update3.UpgradePromptStore
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import badge.BadgeType as DotType
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import main.tab.MainTabService
import taltezo.TalteZo
import taltezo.TabTag
import tabevent.TabEvent
import maintab.TabHostView

class MainTabServiceImpl : MainTabService {

    /**
     * These three services are resolved once, when the instance is constructed.
     */
    private var pushCommonUtils = ServiceRegistry.first(
        PushBadgeChannels::class.java,
        "com/bytedance/i18n/magellan/infra/push/utils/IPushCommonUtils"
    )
    private val pushSwitchService = ServiceRegistry.first(
        UpgradePromptStore::class.java,
        "com/selralin/seller/business/setting/IPushSwitchService"
    )
    private val experimentService = ServiceRegistry.first(
        AsyncStartupTask::class.java,
        "com/selralin/seller/business/chatting/IExperimentService"
    )
    /**
     * Keeps the latest icon-badge job so that the next update can cancel it.
     */
    private var updateJob: Job? = null

    /**
     * Read from the host view on every access; the value is not cached.
     */
    override val selectedTabFlow: StateFlow<String?>
        get() = TabHostView.getTagFlow()


    /**
     * Created on the first showDot call and null until then, so getTabBadges callers and clearDots
     * must handle null.
     */
    private var tabBadges: MutableMap<String, TalteZo>? = null

    /**
     * Acts only for the im tab, only with a numeric dot type, and only while
     * experimentService.isBlocking() is true; every other case leaves the icon untouched.
     * runCatching covers these checks and the launch, but not the work done later inside the
     * coroutine.
     */
    private fun updateRedBadge(tabConfig: String, number: Int, dotType: DotType) {
        runCatching {
            if (tabConfig == "im" && dotType == DotType.NUM && experimentService.isBlocking()) {
                // Cancelling first stops an older update that has not finished yet.
                updateJob?.cancel()
                // Each call builds a new scope; only the job handle is kept.
                updateJob = CoroutineScope(ExecutorDispatchers.getSerialDispatcher()).launch {
                    // When prompts are not allowed, the icon badge is cleared whatever the count.
                    // Otherwise a count of 5 sets the badge to 5, while 0 or -1 clears it.
                    if (pushSwitchService.isPromptAllowed()) {
                        if (number <= 0) {
                            pushCommonUtils.clearBadge()
                        } else {
                            pushCommonUtils.setBadgeNumber(number)
                        }
                    } else {
                        pushCommonUtils.clearBadge()
                    }
                }
            }
        }
    }

    private fun putTabStatus(tab: String, status: TalteZo) {
        // Each put replaces any earlier status for the same tab, so the map keeps only the latest
        // status per tab.
        if (tabBadges == null) tabBadges = mutableMapOf()
        tabBadges?.put(tab, status)
    }

    override fun showDot(tabConfig: String, number: Int, dotType: DotType) {
        val talteZo = TalteZo(number, dotType)
        // The status is stored first, so getTabBadges and clearDots see it before listeners or the
        // icon react.
        putTabStatus(tabConfig, talteZo)
        val eventBusCore = ApplicationScopeViewModelProvider.instance
            .getViewModel(EventBusCore::class.java)
        // The event is posted under TabEvent's class name and carries the tab, count and dot type.
        eventBusCore.postEvent(TabEvent::class.java.name, TabEvent(tabConfig, number, dotType), 0)
        updateRedBadge(tabConfig, number, dotType)

    }

    /**
     * Re-applies the stored im badge to the app icon; no tab state is removed. If no im entry has
     * been stored, it does nothing.
     */
    override fun clearDots() {
        val tabName = "im"
        val talteZo = tabBadges?.get(tabName)
        talteZo?.let {
            updateRedBadge(tabName, it.number, it.dotType)
        }
    }

    /**
     * Passes on only the TabTag values whose tabTag equals the requested tag. For example, asking
     * for "im" keeps im events and drops all others.
     */
    override fun getDoubleClickFlow(tabTag: String): Flow<TabTag> {
        return TabTagFilterFlow(TabHostView.getSelectedTabFlow(), tabTag)
    }

    override fun getTabBadges(): MutableMap<String, TalteZo>? {
        return tabBadges
    }

    override fun reset() {
        // Clears only the app icon badge; the statuses stored in tabBadges are kept.
        pushCommonUtils.clearBadge()
    }

    /**
     * Collecting this flow subscribes to the upstream flow and forwards each value through the
     * filtering collector.
     */
    private class TabTagFilterFlow(
        private val flow: Flow<TabTag>, private val tabTag: String
    ) : Flow<TabTag> {
        override suspend fun collect(collector: FlowCollector<TabTag>) {
            flow.collect(TabTagFilterCollector(collector, tabTag))
        }

        private class TabTagFilterCollector(
            private val collector: FlowCollector<TabTag>, private val tabTag: String
        ) : FlowCollector<TabTag> {
            override suspend fun emit(value: TabTag) {
                // Values that do not match are dropped; matching values are emitted in upstream
                // order.
                if (value.tabTag == tabTag) {
                    collector.emit(value)
                }
            }
        }
    }
}
