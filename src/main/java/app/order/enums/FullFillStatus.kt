package app.order.enums

// 履约物流状态
enum class FullFillStatus(private val value: Int) {
	// 0 - 未初始化
	FULL_FILL_UNINITIATE(0),
	// 1 - 备货中
	FULL_FILL_STOCKING(1),
	// 2 - 待揽货
	FULL_FILL_RTS(2),
	// 3 - 待运输
	FULL_FILL_TTS(3),
	// 4 - 已运输 (to person)
	FULL_FILL_SHIPPED(4),
	// 5 - 已完成
	FULL_FILL_COMPLETED(5),
	// 6 - 已关闭
	FULL_FILL_CLOSED(6),
	// 101 - 已取消
	FULL_FILL_PACKAGE_CANCELLED(101),
	// 102 - 平台取消
	FULL_FILL_PLATFORM_CANCELLED(102),
	// 103 - 退回
	FULL_FILL_RETURNED_TO_SHIPPER(103),
	// 104 - 损坏
	FULL_FILL_PACKAGE_DAMAGAED(104),
	// 105 - 遗失
	FULL_FILL_PACKAGE_LOST(105),
	// 106 - 3PL解约
	FULL_FILL_THREEPL_BREACH(106),
	// 107 - 报废
	FULL_FILL_PACKAGE_SCRAP(107)
}
