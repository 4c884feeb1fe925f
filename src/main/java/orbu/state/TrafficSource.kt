/*
 * Enumerates traffic sources, each with a private integer code from 0 to 4.
 */
package orbu.state

enum class TrafficSource(private val value: Int) {
    UNKNOWN(0), ORGANIC(1), WOO(2), SHOPIFY(3), SALESFORCE(4)
}
