package service.registry

/**
 * 服务基类
 */
interface Service2
