/*
 * Open base for argument errors, so subclasses stay catchable as IllegalArgumentException.
 */
package app.assem.errors

open class AssemIllegalArgumentException(message: String) : IllegalArgumentException(message)
