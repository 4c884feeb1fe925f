/*
 * Builds a fixed common config that turns on CDN resource interception and reporting for two
 * listed inner domains.
 */
package app.spark.init

class CommonConfigProvider {
    fun createCommonConfig(): SellerHybridKitCommonConfigModel = SellerHybridKitCommonConfigModel(
        cdnResourceConfig = CdnResourceConfig(
            enableIntercept = true,
            enableReport = true,
            innerDomains = listOf(
                ".resource-cdn.example",
                ".object-storage.example"
            )
        )
    )
}
