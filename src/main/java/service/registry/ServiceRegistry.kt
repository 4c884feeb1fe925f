package service.registry

/**
 * 模块注册
 * 在这里注册我们module服务
 */
object ServiceRegistry {

    private val services = hashMapOf<String, Service2>()

    /**
     * 注册服务，Key为空时忽略
     *
     * @param key 服务的Key
     * @param service Service为服务提供的对象
     */
    fun register(key: String, service: Service2) {
        // Empty keys are silently ignored, and a repeated key replaces the earlier service.
        if (key.isEmpty()) return
        services[key] = service
    }
}
