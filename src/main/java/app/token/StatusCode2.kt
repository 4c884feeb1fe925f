/*
 * Result states; DEFAULT is declared first, so its ordinal is zero.
 */
package app.token

enum class StatusCode2 {
    DEFAULT,
    SUCCESS,
    NO_PERMISSION,
    DATA_ERROR;
}
