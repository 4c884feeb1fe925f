/*
 * Declares region queries and selection, plus a companion proxy that implements the same
 * interface. The proxy forwards each overridden call to an implementation looked up from
 * ServiceRegistry. Callers can therefore write IRegionService.getCurrentRegion() without holding
 * an instance.
 */
package app.user

import app.registry.ServiceRegistry
import geo.CountryCode

/**
 * 区域服务
 */
interface IRegionService {

    /**
     * 获取全部支持的区域
     */
    fun getSupportedRegions(): List<CountryCode>

    /**
     * 获取全部支持的区域代码
     */
    fun getSupportedRegionCodes(): List<String>

    /**
     * 选择区域
     */
    fun selectRegion(code: String)

    /**
     * 获取当前区域
     */
    fun getCurrentRegion(): CountryCode

    /**
     * 获取商家支持的可选区域代码列表
     */
    fun getOptionalRegionCodes(): List<String>

    /**
     * 获取区域简称列表
     */
    fun getOptionalRegionNames(): List<String>

    /**
     * Default alias for getOptionalRegionNames. The proxy does not override it, so calling it on
     * the proxy runs this default, which reaches the service's getOptionalRegionNames. A service's
     * own override of getRegionNames is never called through the proxy.
     */
    fun getRegionNames(): List<String> = getOptionalRegionNames()

    // 委托给 ServiceRegistry 提供的实现
    companion object RegionServiceProxy : IRegionService {

        // Looked up once when the companion is initialized; the val keeps that first result for
        // every forwarded call.
        private val service: IRegionService = ServiceRegistry.first(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        )

        override fun getSupportedRegions(): List<CountryCode> {
            return service.getSupportedRegions()
        }

        override fun getSupportedRegionCodes(): List<String> {
            return service.getSupportedRegionCodes()
        }

        override fun selectRegion(code: String) {
            service.selectRegion(code)
        }

        override fun getCurrentRegion(): CountryCode {
            return service.getCurrentRegion()
        }

        override fun getOptionalRegionCodes(): List<String> {
            return service.getOptionalRegionCodes()
        }

        override fun getOptionalRegionNames(): List<String> {
            return service.getOptionalRegionNames()
        }
    }
}
