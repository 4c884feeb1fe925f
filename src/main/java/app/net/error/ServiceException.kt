/*
 * Exception carrying only a detail message, open for subclassing within the module.
 */
package app.net.error

internal open class ServiceException(detailMessage: String) : Exception(detailMessage)
