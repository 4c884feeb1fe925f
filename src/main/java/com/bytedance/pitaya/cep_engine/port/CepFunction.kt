package com.bytedance.pitaya.cep_engine.port

import org.json.JSONArray

/**
 * 注册自定义方法
 * @brief  添加 Java 函数调用注册能力层
 */
interface CepFunction : CepKeeper {
    /**
     * 用于外部添加函数挂载进函数表
     * @param params 所传入的参数
     * @return 表达式执行结果
     */
    fun onExecute(params: JSONArray): Any?
}
