/*
 * Empty class with no members or state.
 */
package app.quickreply

class QuickReplyPlaceholder
