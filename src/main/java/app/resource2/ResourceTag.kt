package app.resource2

/**
 * 资源标识
 */
interface ResourceTag<T>
