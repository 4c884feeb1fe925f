/*
 * Wraps a nullable, mutable map from each TranslationScene to its NavItem.
 */
package app.chatting.recommend

class NavMore(val navMoreMap: MutableMap<TranslationScene, NavItem>?)
