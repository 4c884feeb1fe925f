package orbu.state

/**
 * Codes 1 to 4 in order; OWNER is code 1, not 0.
 */
enum class AuthorizationType(private val value: Int) {
    OWNER(1), //店铺信息

    FIRST_AUTH_CERTIFICATE(2), //一次认证证书

    SECOND_AUTH_CERTIFICATE(3), //二次认证证书

    OTHER_AUTH_CERTIFICATE(4), //其他认证证书
}
