package network

/**
 * An effect-platform answer: each response says where its status, message and payload stand;
 * [checkValue] says whether the payload can be used (by default, a status of 0).
 */
abstract class BaseResponse<T> {
    abstract fun getResponseData(): T?

    abstract fun getResponseMessage(): String?

    abstract fun getStatusCode(): Int

    open fun checkValue(): Boolean = getStatusCode() == 0
}
