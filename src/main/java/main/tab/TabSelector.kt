/*
 * Single-method contract for selecting a main tab by its string key.
 */
package main.tab

interface TabSelector {
    fun selectTab(tab: String)
}
