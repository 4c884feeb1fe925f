/*
 * Two fixed choices, MelveRen and Downloader, with no behavior of their own.
 */
package resource.fetch

enum class KitView {
    MelveRen, Downloader
}
