/*
 * Two-state flag for whether the verify form can be submitted.
 */
package accountdelete

enum class EnableState {
    DISABLE,
    ENABLE,
}
