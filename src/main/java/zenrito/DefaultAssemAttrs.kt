package zenrito

/**
 * 标准的 AssemAttrs 实现。
 */
class DefaultAssemAttrs : AssemAttrsImpl()
