package hook

/**
 * 键值存储工厂接口。
 */
interface RepoFactory {
    /**
     * 打开指定名称的键值存储。
     *
     * @param repoName 存储名称
     * @param mode 存储模式
     * @return 键值存储实例
     */
    fun open(repoName: String, mode: Int): KeyValueStore
}
