/*
 * Declares an internal MessageExtra implementation with no members of its own.
 */
package im.message.impl

internal class MessageFlagImpl : chat3.MessageExtra
