package im.message.impl

/**
 * Declares no members of its own.
 */
internal class MessageFlagImpl : im.message.api.MessageExtra
