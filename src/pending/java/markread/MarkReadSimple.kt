/*
 * Mark-read options carrying only the base type and read index.
 */
package markread

import com.bytedance.im.core.proto.MarkReadMessageType

class MarkReadSimple(override val markReadMessageType: MarkReadMessageType, override val targetReadIndex: Long
) : MarkReadConfig()
