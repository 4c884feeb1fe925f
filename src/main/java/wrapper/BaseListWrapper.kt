package wrapper

/**
 * What a list wrapper over a PowerList is; the dynamic section list is one.
 */
interface BaseListWrapper
