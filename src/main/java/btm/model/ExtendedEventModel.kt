/*
 * Empty subclass of BaseEventModel that adds no fields or behaviour.
 */
package btm.model

@Suppress("unused")
class ExtendedEventModel : BaseEventModel()
