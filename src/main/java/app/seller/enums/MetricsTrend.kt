/*
 * Direction of a metrics trend: positive is coded 1 and negative is coded 2.
 */
package app.seller.enums

enum class MetricsTrend(private val value: Int){
    MetricsTrendPositive( 1),
    MetricsTrendNegative( 2),
}
