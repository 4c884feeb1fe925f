package hook

import app.pdp.CheckConfig

import app.pdp.PdpResult

import app.symbol.NamedValue

import app.symbol.SymbolicFunction

import app.ruler.EvalResult

/**
 * 符号计算引擎接口。
 */
interface HookEngine {

    /**
     * 验证源代码。
     *
     * @param source 待验证的源代码字符串
     * @param strategyNames 可选的策略名称列表
     * @param params 执行参数
     * @param functions 可用的函数定义映射
     * @return 验证结果
     */
    fun validate(
        source: String,
        strategyNames: List<String>?,
        params: Map<String, Any?>,
        functions: Map<String, SymbolicFunction> = emptyMap()
    ): EvalResult

    /**
     * 注册自定义函数。
     *
     * @param func 函数定义
     */
    fun registerFunction(func: SymbolicFunction)

    /**
     * 注册运行时参数获取器。
     *
     * @param paramGetter 命名参数获取器
     */
    fun registerParamGetter(paramGetter: NamedValue<*>)

    /** 根据 API ID 查询对应的策略名称列表 */
    fun getStrategyNames(source: String, apiId: Int): List<String>

    /** 按给定参数和函数执行校验。 */
    fun validate(
        params: Map<String, Any?>,
        functions: Map<String, SymbolicFunction> = emptyMap()
    ): EvalResult

    /**
     * 执行请求校验并返回决策结果。
     */
    fun request(
        context: Map<String, Any?>,
        source: String,
        apiId: Int,
        checkConfigs: List<CheckConfig>? = null,
        action: (() -> Any?)? = null
    ): PdpResult

    /**
     * Returns the value registered under valueName, or null when there is none.
     */
    fun getValue(valueName: String): Any?
}
