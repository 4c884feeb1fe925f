/*
 * Declares CacheListener, a marker interface without members.
 */
package bcm.cache

interface CacheListener
