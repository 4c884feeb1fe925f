/*
 * A mutable error record whose four fields all start null. describe() prints only errorCode and
 * errorReason, and a null field prints as null.
 */
package app.hybrid.kit

public class KitErrorInfo {
    public var errorReason: String? = null
    public var nativeErrorCode: Int? = null
    public var errorCode: Int? = null
    public var nativeErrorReason: String? = null
    public fun describe(): String {
        return "errorCode = $errorCode, errorReason = $errorReason"
    }
}
