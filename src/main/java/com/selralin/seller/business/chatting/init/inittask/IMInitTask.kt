/*
 * Builds the global pigeon container on the shared runtime and registers the IM components into
 * it, then subscribes to two shop-region events. When either event arrives, the handler clears
 * OperatorManager state and asks the login-state component to log IM in again. Registration
 * happens inside the createContainer block, so every component is added while the container is
 * being built. A feature flag picks one of two meta-info managers. The two event subscriptions are
 * launched separately on the main dispatcher, and their handlers run the same two steps.
 */
package com.selralin.seller.business.chatting.init.inittask

import spark.pigeon.PigeonRuntime

import com.bytedance.tts.pigeon.container.BasePigeonContainer
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.manager.WSManager
import com.bytedance.tts.pigeon.paas.IPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonConversationListComponent
import com.bytedance.tts.pigeon.paas.components.base.PigeonIMLogicComponent
import com.bytedance.tts.pigeon.paas.components.base.PigeonWsMessageComponent
import com.bytedance.tts.pigeon.paas.components.base.PigeonWsReconnectComponent
import com.bytedance.tts.pigeon.paas.components.base.UserInfoManagerComponent
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.pigeon.component.BizAccountStateComponent
import com.selralin.seller.business.chatting.pigeon.component.IMGeneralComponent
import com.selralin.seller.business.chatting.pigeon.component.LocalPushComponent
import com.selralin.seller.business.chatting.pigeon.component.SellerBusinessComponent
import com.selralin.seller.business.chatting.pigeon.component.SellerIMUserInfoComponent
import com.selralin.seller.business.chatting.pigeon.component.SellerMonitorComponent
import com.selralin.seller.business.chatting.pigeon.component.SwitchFlowComponent
import com.selralin.seller.business.chatting.pigeon.component.TabBadgeComponent
import com.selralin.seller.business.chatting.pigeon.component.TimestampComponent
import com.selralin.seller.business.chatting.pigeon.component.command.AssignCommandComponent
import com.selralin.seller.business.chatting.pigeon.component.command.ConversationTagCommandComponent
import com.selralin.seller.business.chatting.pigeon.component.command.ShopQueueInfoCommandComponent
import com.selralin.seller.business.chatting.pigeon.component.command.TimeoutCommandComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.OpenListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.logic.MetaInfoManagerComponent
import com.selralin.seller.business.chatting.pigeon.list.component.logic.QueuedMetaInfoManagerComponent

import app.startup.BaseStartupTask
import app.chat.setting.ImFeatureFlags
import app.operator.OperatorManager
import executor.ExecutorDispatchers
import seller.shop.ShopRegionEvents
import seller.shop.UserChangeShopRegionEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IMInitTask: BaseStartupTask() {
    /**
     * Adds every component to the container passed in. It is called only from the createContainer
     * block in run, so it works on the container being created there. Components are added in the
     * order of the calls below, with the websocket manager and message and reconnect components
     * first and the command components last. New components belong in this method so they are
     * registered during container creation.
     */
    private fun registerComponents(paigeonContainer: BasePigeonContainer<IPigeonGlobalProtocol>) {
        paigeonContainer.addComponent(WSManager::class)
        paigeonContainer.addComponent(PigeonWsMessageComponent::class)
        paigeonContainer.addComponent(PigeonWsReconnectComponent::class)
        paigeonContainer.addComponent(BizAccountStateComponent::class)
        paigeonContainer.addComponent(PigeonIMLogicComponent::class)
        paigeonContainer.addComponent(PigeonConversationListComponent::class)
        paigeonContainer.addComponent(UserInfoManagerComponent::class)
        paigeonContainer.addComponent(TimestampComponent::class)
        paigeonContainer.addComponent(SellerMonitorComponent::class)
        paigeonContainer.addComponent(IMGeneralComponent::class)
        paigeonContainer.addComponent(SellerBusinessComponent::class)
        paigeonContainer.addComponent(SellerIMUserInfoComponent::class)
        paigeonContainer.addComponent(LocalPushComponent::class)
        paigeonContainer.addComponent(SwitchFlowComponent::class)
        paigeonContainer.addComponent(TabBadgeComponent::class)
        paigeonContainer.addComponent(OpenListComponent::class)

        // Exactly one meta-info manager is registered. With the flag on, the queued variant is
        // added; with it off, the plain MetaInfoManagerComponent is added. The two are never both
        // in the container.
        if (ImFeatureFlags.isQueuedMetaInfoEnabled()) {
            paigeonContainer.addComponent(QueuedMetaInfoManagerComponent::class)
        } else {
            paigeonContainer.addComponent(MetaInfoManagerComponent::class)
        }

        // The four command components are added after the list and meta-info components.
        paigeonContainer.addComponent(ConversationTagCommandComponent::class)
        paigeonContainer.addComponent(ShopQueueInfoCommandComponent::class)
        paigeonContainer.addComponent(TimeoutCommandComponent::class)
        paigeonContainer.addComponent(AssignCommandComponent::class)
    }

    override fun run() {
        // The trailing lambda runs with the new container as its receiver, which is why this is
        // passed to registerComponents.
        createContainer(PigeonRuntime.gecPigeon, PigeonGlobalContainer::class) {
            registerComponents(this)
        }

        // Each subscription gets its own CoroutineScope on the main dispatcher. The scope is not
        // kept in a field.
        CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
            ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java)
                .observeEvent<UserChangeShopRegionEvent>(UserChangeShopRegionEvent::class.java.name, false) {
                    // Operator state is cleared first, and only then is IM relogin requested.
                    OperatorManager.clearState()
                    // 重新登录
                    PigeonRuntime.gecPigeon.findComponentApi(
                        PigeonIMLoginStateComponentApi::class
                    )?.imReLogin()
                }
        }

        // Same handler as the one above, but for ShopRegionEvents instead of
        // UserChangeShopRegionEvent. Keep the two handlers in step if the relogin steps change.
        CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
            ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java)
                .observeEvent<ShopRegionEvents>(ShopRegionEvents::class.java.name, false) {
                    OperatorManager.clearState()
                    // 重新登录
                    PigeonRuntime.gecPigeon.findComponentApi(
                        PigeonIMLoginStateComponentApi::class
                    )?.imReLogin()
                }
        }
    }
}
