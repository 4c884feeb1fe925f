package app.registry

/**
 * 创建服务实例，通过 [ServiceLocator] 解析。
 */
fun <S> create(
    clazz: Class<S>,
    skip: Boolean = false,
    dynamicProxyDefault: Boolean = ServiceLocator.get().allowImpl,
    forceRealImpl: Boolean = false
): S = ServiceLocator.get().lookupService(clazz, skip, dynamicProxyDefault, forceRealImpl)

/**
 * 强制真实实现，绕过代理
 */
fun <S> createRealImpl(clazz: Class<S>): S = create(clazz, forceRealImpl = true)
