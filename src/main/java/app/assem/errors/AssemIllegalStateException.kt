/*
 * Open base for state errors, so subclasses stay catchable as IllegalStateException.
 */
package app.assem.errors

open class AssemIllegalStateException(message: String) : IllegalStateException(message)
