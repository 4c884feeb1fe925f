/*
 * Load phases of the banner: not started, in progress, failed, succeeded.
 */
package app.banner.state

enum class BannerStatus {
    DEFAULT,
    LOADING,
    FAIL,
    SUCCESS
}
