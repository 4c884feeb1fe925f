/*
 * An error code and message, with optional detail code and message defaulting to null.
 */
package oblavo

data class PIPOOblaVoError(
    val errorCode: Int,
    val errorMessage: String,
    val detailErrorCode: Int? = null,
    val detailErrorMessage: String? = null
) {

    companion object
}
