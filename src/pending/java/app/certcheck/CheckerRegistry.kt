package app.certcheck

import jc.ChainType
import jc.ImageOptions
import nc.CheckerKey

object CheckerRegistry {

/**
 * Lookup tries the scene together with the cert's certType, then the scene alone. The result is
 * null when neither key is present.
 */
private val checkersByCertType: MutableMap<CheckerKey, Array<ImageOptions>> = mutableMapOf(

)

    /**
     * 根据 [ChainType] 获取对应验证链
     * 1. 先用 [context].scene 及 [context].cert 的 certType 从 [checkersByCertType] 里取出对应的验证链
     * 2. 取不到兜底处理，只取 [context].scene 对应的验证链（兜底 or 默认 情况）
     *
     * @param context 验证逻辑及环节的上下文
     * @return 具体业务定义的验证链
     */
    fun getCheckers(context: ChainType): Array<ImageOptions>? = checkersByCertType[
        CheckerKey(scene = context.scene, certType = context.cert?.certType())] ?:
    checkersByCertType[CheckerKey(scene = context.scene)]

}
