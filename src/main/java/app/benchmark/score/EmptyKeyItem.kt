/*
 * KeyedItem that returns "" for both label and accessKey.
 */
package app.benchmark.score

class EmptyKeyItem : KeyedItem {
    override val label: String
        get() = ""
    override val accessKey: String
        get() = ""
}
