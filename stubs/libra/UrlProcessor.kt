// Stand-in for the Libra experiment SDK's URL hook: adds the app's common parameters to the SDK's request URLs.
package libra

interface UrlProcessor {
    fun process(url: String?): String?
}
