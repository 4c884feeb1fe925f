/*
 * Enumerates two sort directions, each with a private integer code, with DESC as 0.
 */
package app.order.model

enum class SortOrder(private val value: Int) {
  DESC(0),
  INC(1),
}
