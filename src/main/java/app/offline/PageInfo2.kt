/*
 * Describes one page: its owning app, resource address and optional access key.
 */
package app.offline

interface PageInfo2 {
    val app: AppInfo

    val resourceAddress: ResourceAddress

    val accessKey: String?
}
