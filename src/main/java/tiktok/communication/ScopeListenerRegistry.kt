/*
 * Declares a registry that accepts ScopeListener instances through addListener.
 */
package tiktok.communication

interface ScopeListenerRegistry {
    fun addListener(listener: ScopeListener)
}
