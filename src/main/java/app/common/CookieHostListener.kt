package app.common

/**
 * cookie host 变更通知
 */
interface CookieHostListener {
    /**
     * cookie hosts变更回调
     * @param cookieHostList cookie列表
     */
    fun onCookieHosts(cookieHostList: List<String>)
}
