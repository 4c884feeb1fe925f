package im.message.impl

import im.message.api.MessageMetrics

/**
 * Declares no members of its own.
 */
internal class MessageTagImpl: MessageMetrics
