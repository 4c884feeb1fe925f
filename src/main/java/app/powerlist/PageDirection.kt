/*
 * Three paging directions as plain constants carrying no data or behavior.
 */
package app.powerlist

enum class PageDirection {
    Refresh,
    Next,
    Prev,
}
