/*
 * Adds sixteen component classes to a conversation detail container, one addComponent call per
 * class, when the object is invoked with that container. The object is itself a function type, so
 * it can be passed anywhere a container-configuring lambda is expected, and it keeps no state
 * between calls. It hands over class references rather than instances, so nothing here constructs
 * a component or decides how one is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.tts.pigeon.container.BasePigeonContainer
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.AbsConversationDetailComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.CellInfoCacheComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.message.PigeonMessageListComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.message.PigeonMessageSenderComponent
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.command.NoNeedResponseCommandComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.command.QuickReplyCommandComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ConversationOperateComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.LogisticInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.OrderInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ProductInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.TranslationComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.UIConversationComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.VideoInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MessageComponentWrapper
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MutableMessageComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.ReadOnlyMessageComponent

// Registers every component used by the conversation detail container
internal object ComponentRegistrar : (BasePigeonContainer<AbsConversationDetailComponent<IConversationDetailContainer>>) -> Unit {
    /**
     * The calls run in a fixed sequence: message list and sender first, then the mutable and
     * read-only message variants and their wrapper, the cell cache, the four info components,
     * translation, the two conversation components, the operate component, and the two command
     * components last. Whether this sequence or a repeated invoke on the same container changes
     * anything depends on addComponent, so keep the order as is unless that method is known to
     * ignore it.
     */
    override operator fun invoke(container: BasePigeonContainer<AbsConversationDetailComponent<IConversationDetailContainer>>) {
        container.addComponent(PigeonMessageListComponent::class)
        container.addComponent(PigeonMessageSenderComponent::class)
        container.addComponent(MutableMessageComponent::class)
        container.addComponent(ReadOnlyMessageComponent::class)
        container.addComponent(MessageComponentWrapper::class)
        container.addComponent(CellInfoCacheComponent::class)
        container.addComponent(ProductInfoComponent::class)
        container.addComponent(OrderInfoComponent::class)
        container.addComponent(LogisticInfoComponent::class)
        container.addComponent(VideoInfoComponent::class)
        container.addComponent(TranslationComponent::class)
        // The shared conversation component goes in just before the UI conversation and operate
        // components that follow it.
        container.addComponent(PigeonConversationComponent::class)
        container.addComponent(UIConversationComponent::class)
        container.addComponent(ConversationOperateComponent::class)
        container.addComponent(NoNeedResponseCommandComponent::class)
        container.addComponent(QuickReplyCommandComponent::class)
    }
}
