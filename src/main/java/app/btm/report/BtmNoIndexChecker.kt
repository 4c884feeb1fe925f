package app.btm.report

import app.btm.util.BtmFormatUtil
import app.log2.PageErrorReporter
import bcm.cache.ParamsChecker
import page.chain.BtmContext

/**
 * 无坑位 BTM 守卫
 *
 * 在 unit_params 带有 bst_group_type 时，检测 BTM 是否命中白名单，
 * 未命中则上报错误码 6005。
 */
object BtmNoIndexChecker {

    /** 按 BTM 截取后的根节点匹配，命中则不上报 */
    private val blackList = HashSet<String>()

    /** 按完整 BTM 匹配，命中则不上报 */
    private val blackList2 = HashSet<String>()

    /** 守卫开关 */
    private var enabled = false

    /**
     * 判断 BTM 是否命中名单
     *
     * - 截取后的根节点命中 blackList 时返回 true；
     * - 否则完整 BTM 命中 blackList2 时返回 true。
     */
    private fun isExempt(btmNoIndex: String?): Boolean {
        if (btmNoIndex == null) return false
        // The trimmed root is checked against blackList first. The full BTM is checked against
        // blackList2 only when the root misses.
        val rootBtm = ParamsChecker.trimToThreeSegments(btmNoIndex)
        val hitBlackList1 = blackList.contains(rootBtm)
        return if (!hitBlackList1 && blackList2.contains(btmNoIndex)) {
            true
        } else hitBlackList1
    }

    /**
     * 从 BtmContext 中检测是否来自无坑位 BTM
     *
     * 以 .c0.d0 结尾的 BTM 不做检测
     *
     * @param pageBtm 当前页面 BTM
     * @param btm BTM 坑位 ID
     * @param p BTM 上下文
     */
    fun checkUnit(pageBtm: String, btm: String, p: BtmContext) {
        // enabled starts false and both lists start empty, so until they are changed this check
        // never reports.
        if (!enabled) return

        // 跳过以 .c0.d0 结尾的 BTM
        if (btm.endsWith(".c0.d0")) return

        val unitParams = p.unitParams
        if (unitParams != null) {
            val params = unitParams["ecom_entrance"]
            // Only the "ecom_entrance" unit params are examined. Error 6005 is reported when
            // bst_group_type is present and the formatted BTM matches neither list.
            if (params?.opt("bst_group_type") != null && !isExempt(BtmFormatUtil.formatBtm(btm))) {
                PageErrorReporter.report(
                    6005,
                    "PageParams: ${p.pageParams}\nUnitParams：$unitParams"
                ) { categoryJson ->
                    categoryJson.put("btm_page", pageBtm)
                    // formatBtm is called a second time here, so the reported btm is the same
                    // formatted value that was checked against the lists.
                    categoryJson.put("btm", BtmFormatUtil.formatBtm(btm))
                }
            }
        }
    }
}
