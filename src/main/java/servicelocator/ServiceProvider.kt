/*
 * Exposes one service object typed only as Any, so users must cast it.
 */
package servicelocator

interface ServiceProvider {
    val service: Any
}
