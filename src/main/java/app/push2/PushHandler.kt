package app.push2

import service.registry.Service2 as BaseService

/**
 * The push SDK's common parameters (IPushCommonParams): added to each request the SDK makes.
 */
interface PushHandler : BaseService {
    fun getRequestParams(): Map<String?, String?>
}
