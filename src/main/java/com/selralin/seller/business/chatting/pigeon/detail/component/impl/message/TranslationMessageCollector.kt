/*
 * Takes each emitted message list and hands the non-null originMessage of every item to the
 * wrapper's translation component, passing true; items without one are dropped.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import kotlinx.coroutines.flow.FlowCollector
import message.starling.UIMessageBaseInfo

/**
 * 将收到的消息列表中的原始消息提交给翻译组件。
 */
class TranslationMessageCollector(
    private val wrapper: MessageComponentWrapper
) : FlowCollector<List<UIMessageBaseInfo>> {

    override suspend fun emit(value: List<UIMessageBaseInfo>) {
        wrapper.translationComponent.submitMessages(value.mapNotNull { info -> info.originMessage }, true)
    }
}
