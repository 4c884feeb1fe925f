package assem.viewmodel

/**
 *  AssemFetcher 的默认实现
 *
 */
object DefaultRemoteFetcher : AssemFetcher
