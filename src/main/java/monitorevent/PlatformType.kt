package monitorevent

/** A bridge call that failed on a web page, as the hybrid monitor reports it. */
class PlatformType {
    var url: String? = null
    var bridgeName: String? = null
    var errorCode: Int = 0
    var errorMessage: String? = null
}
