package app.home

/**
 * Load phase of the home page, which drives what the page shows.
 */
enum class HomeStatus {
    LOADING, // Data not ready
    FAIL, // Fail and show error
    SUCCESS // Data ready
}
