/*
 * Contract to preload a URL and to cancel all preloads.
 */
package gallery.media

interface IVideoPreload {

    fun preload(url: String)

    fun cancelAll()
}
