/*
 * Wraps a message in an Error subclass rather than an Exception.
 */
package log

class FatalError(message: String) : Error(message)
