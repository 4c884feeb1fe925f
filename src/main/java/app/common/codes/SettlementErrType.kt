/*
 * Settlement error reasons, each holding an integer code from 1 to 7, with no entry using 0.
 */
package app.common.codes

enum class SettlementErrType (private val value: Int) {
    
    PAYOUT_FAIL(1),  // 打款失败 
    GOVERN_REJECT(2),  // 治理驳回 
    INCORRECT_TAX(3),  // 税费计算错误 
    NOTICE_SELLER(4),
    BOARD_REJECT(5),
    KYC(6),  // 信息录入
    KYC_NEW_SELLER_NEED_COMPLETE(7),  // 新卖家需要完成某些必填字段录入
}
