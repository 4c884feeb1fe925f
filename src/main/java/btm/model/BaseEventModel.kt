/*
 * Empty open base type that two empty event model classes extend.
 */
package btm.model

@Suppress("unused")
open class BaseEventModel
