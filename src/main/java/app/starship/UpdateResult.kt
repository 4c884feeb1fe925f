/*
 * Mutable outcome of an update: success flag, error message and code.
 */
package app.starship

data class UpdateResult(
    var isSuccess: Boolean = false,
    var errorMsg: String? = null,
    var errorCode: Int = 0
)
