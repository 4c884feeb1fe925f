package assem.viewmodel

/**
 * Arguments that a host hands to its pieces as hierarchy data, with the links that opened the page
 * (none unless the arguments carry them).
 */
interface PageInfo2 {
    val deepLink: String? get() = null
    val oneLink: String? get() = null
}
