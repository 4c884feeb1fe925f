package app.language

/**
 * 语言监听器接口
 */
public interface LanguageListener {
    /**
     * 当语言发生变化时回调
     * @param language 新的语言标签
     */
    public fun onLanguageChanged(language: String)
}
