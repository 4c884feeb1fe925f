/*
 * Lists three caching modes; nothing shown here chooses among them.
 */
package app.buffer

enum class CacheMode {
    AUTO, FORCE_MEMORY, FORCE_WRITE_BACK
}
