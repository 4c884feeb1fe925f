/*
 * Turns the IM SDK's error, member and conversation setting models into Pigeon-level types. Each
 * call passes its argument to a wrapper class's constructor and returns a new wrapper object.
 */
package im.adapter

import app.conversation5.ConversationMemberInfo
import app.conversation5.ConversationStatus
import app.pigeon.PigeonIMError
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.o
import com.bytedance.im.core.model.ConversationMember
import conversation3.FavorImpl
import conversation3.MemberImpl
import im.pigeon.api.PigeonError

/**
 * Wraps the IM SDK's error, member and setting models in the Pigeon-level types.
 */
object ModelAdapter {
    fun toError(error: ErrorInfo): PigeonError = PigeonIMError(error)

    fun toMember(member: ConversationMember): ConversationMemberInfo = MemberImpl(member)

    fun toConversationStatus(settingInfo: o): ConversationStatus = FavorImpl(settingInfo)
}
