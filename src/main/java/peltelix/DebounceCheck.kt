package peltelix

/**
 * 拉取防抖检查接口
 */
interface DebounceCheck {
    /**
     * 检查是否需要防抖
     * @param params 检查参数
     * @return true表示应该防抖（跳过本次拉取），false表示不防抖
     */
    fun shouldDebounce(params: DebouncingParams): Boolean
    
    /**
     * 获取检查项名称（用于日志）
     */
    fun getTag(): String
}
