/*
 * Enumerates sort fields, each with a private integer code, with DEFAULT as 0.
 */
package app.order.model

enum class SortField(private val value: Int) {
  DEFAULT(0),
  TIME(1),
  PRICE(2),
}
