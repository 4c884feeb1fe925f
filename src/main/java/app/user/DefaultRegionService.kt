/*
 * Fallback region service returning fixed lists: Indonesia is always current and selection is
 * ignored. Optional names come from the codes of getSupportedRegions, so they follow that list
 * rather than getOptionalRegionCodes.
 */
package app.user

import geo.CountryCode

/**
 * 兜底区域实现类
 */
class DefaultRegionService : IRegionService {
    override fun getSupportedRegions(): List<CountryCode> {
        return listOf(CountryCode.Indonesia.instance, CountryCode.UnitedKingdom.instance)
    }

    override fun getSupportedRegionCodes(): List<String> {
        return listOf("ID", "MY", "VN", "TH", "SG", "PH")
    }

    override fun selectRegion(code: String) {
        // 不做任何处理
    }

    override fun getCurrentRegion(): CountryCode {
        return CountryCode.Indonesia.instance
    }

    override fun getOptionalRegionCodes(): List<String> {
        return listOf("MX", "BR")
    }

    override fun getOptionalRegionNames(): List<String> {
        return getSupportedRegions().map { it.code }
    }

}
