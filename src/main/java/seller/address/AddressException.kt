package seller.address

/**
 * 地址模块
 */
open class AddressException(
    val code: Int?,
    message: String?
) : Exception(message)
