/*
 * Declares an open, empty base class that other types may extend.
 */
package dalnora

open class BridgeBase
