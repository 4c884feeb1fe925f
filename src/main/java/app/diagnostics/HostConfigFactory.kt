package app.diagnostics

/**
 * Creates a model with only default, empty values.
 */
class HostConfigFactory {

    /**
     * 创建默认的 NPTH 主机配置
     *
     * @return HostConfigModel
     */
    fun createDefaultHostConfig(): HostConfigModel = HostConfigModel()

}
