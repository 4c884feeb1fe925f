/*
 * Another empty BaseEventModel subclass with no members of its own.
 */
package btm.model

@Suppress("unused")
class SimpleEventModel : BaseEventModel()
