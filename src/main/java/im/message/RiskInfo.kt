package im.message

/**
 * 风控信息
 *
 * @property starling 风控星令
 * @property checkCode 风控检测码
 * @property link 风控链接
 *
 */
data class RiskInfo(
    val starling: String? = null,
    val checkCode: String? = null,
    val link: String? = null,
)
