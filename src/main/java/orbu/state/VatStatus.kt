/*
 * Pairs the non-effective and effective VAT states with private codes 0 and 1.
 */
package orbu.state

enum class VatStatus(private val value: Int) {
    VAT_STATUS_NONEFFECTIVE(0), VAT_STATUS_EFFECTIVE(1)
}
