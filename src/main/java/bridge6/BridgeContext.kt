/*
 * Declares an empty marker interface with no members to implement.
 */
package bridge6

interface BridgeContext {}
