package com.bytedance.tts.pigeon.paas.detail_page.container

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.BasePigeonContainer
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.AbsConversationDetailComponent
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class PigeonConversationDetailContainer(final override val gecPigeon: GECPigeon) : BasePigeonContainer<AbsConversationDetailComponent<out IConversationDetailContainer>>(),
    IConversationDetailContainer {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope.
     */
    override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + gecPigeon.pigeonDepend.coroutineDepend().dispatcher())
    override var conversationId: String = ""
        set(value) {
            field = value
            onConversationIdSet()
        }

    override fun onConversationIdSet() {
        dispatch { it.onConversationIdSet() }
    }

    override fun afterInputTextChanged(before: String, after: String) {
        dispatch { it.afterInputTextChanged(before, after) }
    }

    override fun <T : Any> getAllComponent(clazz: KClass<T>): List<T> {
        // Only components already in componentList are returned, filtered by the Java class of
        // clazz.
        return componentList.filterIsInstance(clazz.java)
    }

    override fun onContainerDestroyEvent() {
        // The super call runs first, so components get the destroy event before the scope is
        // cancelled.
        super.onContainerDestroyEvent()
        scope.cancel()
    }

    override fun createComponent(componentKClass: KClass<out AbsConversationDetailComponent<out IConversationDetailContainer>>): AbsConversationDetailComponent<IConversationDetailContainer> {
        // Each component class needs a public constructor taking exactly (GECPigeon,
        // IConversationDetailContainer), or getConstructor throws NoSuchMethodException.
        return componentKClass.java.getConstructor(GECPigeon::class.java, IConversationDetailContainer::class.java).newInstance(gecPigeon, this) as AbsConversationDetailComponent<IConversationDetailContainer>
    }
}
