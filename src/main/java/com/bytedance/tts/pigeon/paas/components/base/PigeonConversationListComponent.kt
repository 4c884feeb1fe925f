/*
 * Keeps an in-memory list of active conversations and publishes a copy of it through a state flow,
 * along with a flag that turns true once the first full pull has landed. A full pull runs on a
 * coroutine, keeps only the manager's conversations that pass isConversationActive, and replaces
 * the whole list. Create, update and delete events that carry a conversation patch the list in
 * place under a lock on the list, and fall back to a full pull when they carry none. A login
 * generation counter, raised on logout, lets a pull that finishes after a logout be dropped.
 */
package com.bytedance.tts.pigeon.paas.components.base

import app.conversation5.Conversation
import app.conversation6.isConversationActive
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.dispatchToContainersFrom
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@ComponentApi(PigeonConversationListComponentApi::class)
class PigeonConversationListComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), PigeonConversationListComponentApi {

    /**
     * Snapshot for collectors; it is replaced with a new ArrayList copy or an empty list and never
     * mutated, so collectors never see the live list.
     */
    private val _conversationListFlow = MutableStateFlow<List<Conversation>>(emptyList())
    /**
     * Working list; every mutation runs inside synchronized on this object, and the same lock also
     * covers the writes to the flow and the init flag.
     */
    private val _conversationList = CopyOnWriteArrayList<Conversation>()

    private val _conversationListInitFlow = MutableStateFlow(false)

    /**
     * Raised only on logout; a pull compares the value it captured against this one to detect a
     * logout that happened while it ran.
     */
    @Volatile
    private var _loginGeneration = 0

    override fun conversationListFlow(): MutableStateFlow<List<Conversation>> {
        return _conversationListFlow
    }

    override fun conversationListInitResultFlow(): StateFlow<Boolean> {
        return _conversationListInitFlow
    }

    private val _pigeonIMLoginStateApi by lazy {
        requireSameLifecycleComponent(PigeonIMLoginStateComponentApi::class)
    }

    override fun onComponentCreateEvent() {
        // At creation a pull starts only when the login flow is already true and nothing has been
        // loaded yet.
        if (_pigeonIMLoginStateApi.pigeonLoginFlow().value == true && _conversationList.isEmpty()) {
            updateConversationListFromIMSDK()
        }
    }

    /**
     * 从IMSDK更新全量会话
     * 该接口会过滤会话
     */
    private fun updateConversationListFromIMSDK() {
        // Captured before the async work, for example 0; if a logout raises the counter to 1
        // meanwhile, the check under the lock drops this result.
        val generation = _loginGeneration
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
            try {
                val conversations = gecPigeon
                    .conversationListManager
                    .getConversations()
                    .asSequence()
                    .filter { it.isConversationActive() }
                    .toList()

                var firstInit = false
                synchronized(_conversationList) {
                    // A pull started before a logout is discarded so it cannot publish old data.
                    if (generation != _loginGeneration) return@launch
                    _conversationList.clear()
                    _conversationList.addAll(conversations)
                    _conversationListFlow.value = ArrayList(_conversationList)
                    // True only on the first publish since creation, or since the last logout
                    // reset the flag, so the init event below fires once per login.
                    firstInit = !_conversationListInitFlow.value
                    _conversationListInitFlow.value = true
                }

                if (firstInit) {
                    this@PigeonConversationListComponent.dispatchToContainersFrom {
                        onPigeonConversationInitEvent(true)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun refreshConversationList() {
        updateConversationListFromIMSDK()
    }

    override fun onQueryConversationEvent(map: Map<String, Conversation>?) {
        // map是否需要过滤成员有效性？从IMSDK刷新的接口是全量更新的
        // 因此这里需要重新从IMSDK刷新，保证总是为全量会话
        updateConversationListFromIMSDK()
    }

    override fun onCreateConversationEvent(conversation: Conversation?) {
        if (conversation == null) {
            // 从外部进入内部不能轻信传递的值
            // 收到新增请求，总是从IMSDK重新拉取，会过滤不存在的会话
            updateConversationListFromIMSDK()
            return
        }
        synchronized(_conversationList) {
            _conversationList.add(conversation)
            sortConversation()
            _conversationListFlow.value = ArrayList(_conversationList)
        }
    }

    override fun onUpdateConversationEvent(newConversation: Conversation?, reason: Int) {
        if (newConversation == null) {
            // 从外部进入内部不能轻信传递的值
            // 收到刷新请求，总是从IMSDK重新拉取，会过滤不存在的会话
            updateConversationListFromIMSDK()
            return
        }

        synchronized(_conversationList) {
            val oldConversation =
                _conversationList.find { it.conversationId == newConversation.conversationId }
            // When no id matched, oldConversation is null and indexOf gives -1, which sends
            // control to the full pull below.
            val oldIndex = _conversationList.indexOf(oldConversation)
            /**
             *  数据校正
             *  1、如果新会话在列表中，则命中更新逻辑
             *  2、如果新会话不在列表中，考虑全量更新
             */
            if (oldIndex >= 0) {
                if (oldConversation != null) { // kotlin不能信邪
                    _conversationList[oldIndex] = newConversation
                    // Resorts only when the version changed and the item may now be out of place.
                    // For example, a head item going from version 5 to 7 stays first in descending
                    // order and skips sorting, while the same change at index 2, or a drop at the
                    // head, resorts.
                    if (newConversation?.version != oldConversation.version && (oldIndex != 0 || newConversation.version < oldConversation.version)) {
                        sortConversation()
                    }
                    _conversationListFlow.value = ArrayList(_conversationList)
                }
            } else {
                // 数据校正
                // 找不到新传入的会话，需要从IMSDK做一次全量拉取
                updateConversationListFromIMSDK()
            }
        }
    }

    override fun onDissolveConversationEvent(conversation: Conversation?) {
        // 收到解散请求，总是从IMSDK重新拉取，会过滤不存在的会话
        updateConversationListFromIMSDK()
    }

    override fun onDeleteConversationEvent(conversation: Conversation?) {
        if (conversation == null) {
            // 从外部进入内部不能轻信传递的值
            // 收到删除请求，总是从IMSDK重新拉取，会过滤不存在的会话
            updateConversationListFromIMSDK()
            return
        }
        // 删除该会话
        synchronized(_conversationList) {
            val oldConversation =
                _conversationList.find { it.conversationId == conversation.conversationId }

            // If no conversation has that id, remove(null) removes nothing and an unchanged copy
            // is still published.
            _conversationList.remove(oldConversation)
            _conversationListFlow.value = ArrayList(_conversationList)
        }
    }

    override fun onLeaveConversationEvent(conversation: Conversation?) {
        // 离开会话按删除处理
        onDeleteConversationEvent(conversation)
    }

    override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) {
        if (!hasLogin) {
            synchronized(_conversationList) {
                _loginGeneration++
                _conversationList.clear()
                // The list, flow and init flag are all reset under the lock, and pulls started
                // earlier are discarded.
                _conversationListFlow.value = emptyList()
                _conversationListInitFlow.value = false
            }

            // Tells containers the list is no longer initialised, matching the true event sent
            // after the first pull.
            this@PigeonConversationListComponent.dispatchToContainersFrom {
                onPigeonConversationInitEvent(false)
            }
        }
    }

    // 按 version 降序排列
    private fun sortConversation() {
        try {
            // The comparator is positive when second has the higher version; for example, first 3
            // and second 5 give 2, so first is placed after second.
            _conversationList.sortWith { first, second ->
                val version: Long = second.version - first.version
                version.compareTo(0L)
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
