package app.startup2

/**
 * 启动任务接口
 * 定义了应用启动过程中需要执行的任务的统一规范
 */
interface AsyncStartupTask {
    /**
     * 判断该任务是否应该被启用
     *
     * @return 如果返回true，则表示执行此任务；如果返回false，则表示不执行此任务
     */
    fun isEnabled(): Boolean

    /**
     * 判断该任务是否应该阻塞后续启动流程
     *
     * @return 如果返回true，则表示等待此任务完成后再执行后续任务；
     *         如果返回false，则表示此任务与后续任务可并行执行
     */
    fun isBlocking(): Boolean

    /**
     * 执行启动任务的主要逻辑
     *
     * 此方法是任务的核心实现，需要由实现类提供具体的执行逻辑
     *
     * @throws Exception 如果执行过程中发生异常，可能需要处理或向上传播
     */
    suspend fun execute()
}
