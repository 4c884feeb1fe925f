/*
 * Closed set of message kinds; sealing lets a when over MessageKind be exhaustive.
 */
package im.message

/**
 * Message类型
 */
sealed class MessageKind {
    internal object TextKind : MessageKind()
    internal sealed class MessageKindGroup : MessageKind() {
        internal object SystemKind : MessageKindGroup()
        internal object UserKind : MessageKindGroup()
    }

    object ImageKind : MessageKind()
}
