/*
 * Exposes a core-info object as ConversationExtras: timestamp reads its getOwner() value and
 * extras its getExt() map, on each access.
 */
package conversation3

import app.conversation5.ConversationExtras

/**
 * 会话扩展信息
 * 将会话 SDK 的 ConversationCoreInfo 包装为抽象 ConversationExtras
 */
class ConversationCoreInfo(private val coreInfo: com.bytedance.im.core.model.j_2) :
    ConversationExtras {

    override val timestamp: Long
        get() = coreInfo.getOwner()

    override val extras: Map<String, String>
        get() = coreInfo.getExt()
}
