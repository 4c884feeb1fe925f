/*
 * Declares an empty marker type, which ScopeListenerRegistry.addListener accepts.
 */
package tiktok.communication

interface ScopeListener
