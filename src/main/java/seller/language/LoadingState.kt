/*
 * Three-way status of a loading operation: in progress, succeeded or failed.
 */
package seller.language

enum class LoadingState {
    LOADING,
    SUCCESS,
    FAIL
}
