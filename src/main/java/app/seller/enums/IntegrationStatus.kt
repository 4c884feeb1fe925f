/*
 * Integration progress states coded 1 to 5, running from not submitted to all finished.
 */
package app.seller.enums

enum class IntegrationStatus(private val value: Int){
    IntegrationNotSubmitted( 1),
    //店铺资料提交完成
    IntegrationSubmitted( 2),
    //产品匹配中
    ProductMatchingInProgress( 3),
    //待二次核实重复商品
    DuplicateProductVerificationPending( 4),
    //店铺资料审核通过并完成商品匹配
    AllIntegrationFinished( 5),


}
