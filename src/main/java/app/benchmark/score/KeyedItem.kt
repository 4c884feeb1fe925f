/*
 * Contract for an item exposing a label string and an accessKey string.
 */
package app.benchmark.score

interface KeyedItem {

    val label: String
    val accessKey: String

}
