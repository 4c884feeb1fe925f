/*
 * Two-value status of a dropdown, open or closed, held by ListState.
 */
package app.ticket

enum class DropdownStatus {
  OPEN,
  CLOSE
}
