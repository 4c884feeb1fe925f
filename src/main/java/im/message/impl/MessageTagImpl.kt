/*
 * Declares an internal MessageMetrics implementation that adds no members.
 */
package im.message.impl

import chat3.MessageMetrics

internal class MessageTagImpl: MessageMetrics
