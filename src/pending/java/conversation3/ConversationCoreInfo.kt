package conversation3

import app.conversation5.ConversationExtras

/**
 * 会话扩展信息
 * 将会话 SDK 的 ConversationCoreInfo 包装为抽象 ConversationExtras
 */
class ConversationCoreInfo(private val coreInfo: com.bytedance.im.core.model.ConversationCoreInfo) :
    ConversationExtras {

    /**
     * Timestamp is read from the core info owner field.
     */
    override fun getTimestamp(): Long {
        return coreInfo.getOwner()
    }

    override fun getExtras(): Map<String, String> {
        // Returns the SDK ext map directly, without a copy made here.
        return coreInfo.getExt()
    }
}
