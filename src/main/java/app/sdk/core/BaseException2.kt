/*
 * Open throwable base that carries an optional message, null when none is given.
 */
package app.sdk.core

open class BaseException2 @JvmOverloads constructor(
    message: String? = null
) : Throwable(message)
