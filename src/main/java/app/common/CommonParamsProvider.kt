package app.common

/**
 * 公共参数
 */
interface CommonParamsProvider {
    /**
     * 获取公共参数
     * @param disableDidAwait 是否不等待 did 获取；默认 false
     * @return 公共参数
     */
    fun getCommonParams(disableDidAwait: Boolean = false): Map<String, String>

    /**
     * 添加公共参数
     * @param url 原始url
     * @param isApi 是否为api请求
     * @param disableDidAwait 是否不等待 did 获取；默认 false
     * @return 添加完公共参数的url
     */
    fun addCommonParams(url: String, isApi: Boolean, disableDidAwait: Boolean = false): String

    /**
     * 初始化
     */
    fun init()
}
