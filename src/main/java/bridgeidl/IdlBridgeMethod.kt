package bridgeidl

import bridge3.BridgeContext
import bridge3.BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import dalnelio.BridgeType
import java.lang.reflect.ParameterizedType
import model.ModelFactory

/**
 * The base of the IDL bridge methods: reads the call's parameters into the method's parameter
 * model [P], and answers the page with "code" 1 and the result model [R] as "data", or with the
 * method's code and message. A call that lacks a required parameter is refused with -3.
 */
abstract class IdlBridgeMethod<P : XBaseParamModel, R> : BridgeMethod {

    private var context: BridgeContext? = null

    open val accessLevel: BridgeMethod.BridgeAccess
        get() = BridgeMethod.BridgeAccess.PRIVATE

    override val access: BridgeMethod.BridgeAccess
        get() = accessLevel

    override val compatibility: BridgeMethod.BridgeCompatibility
        get() = BridgeMethod.BridgeCompatibility.Compatible

    @get:JvmName("currentBridgeContext")
    val bridgeContext: BridgeContext?
        get() = context

    fun getBridgeContext(): BridgeContext? = context

    fun bridgeContext(): BridgeContext? = context

    override fun setBridgeContext(bridgeContext: BridgeContext) {
        context = bridgeContext
    }

    override fun release() {}

    abstract fun handle(params: P, callback: CompletionBlock<R>, type: BridgeType)

    override fun handle(params: Map<String, Any?>, callback: BridgeMethod.Callback2, type: BridgeType) {
        val model = try {
            ModelFactory.fromMap(paramsClass(), params)
        } catch (e: ModelFactory.MissingFieldException) {
            callback.onResult(linkedMapOf("code" to INVALID_PARAM, "msg" to e.message, "data" to emptyMap<String, Any?>()))
            return
        }
        handle(model, object : CompletionBlock<R> {
            override fun onSuccess(result: R, msg: String) {
                callback.onResult(linkedMapOf("code" to SUCCESS, "msg" to msg, "data" to ModelFactory.toMap(result)))
            }

            override fun onFailure(code: Int, msg: String, data: R?) {
                val answer = data?.let { ModelFactory.toMap(it) } ?: emptyMap<String, Any?>()
                callback.onResult(linkedMapOf("code" to code, "msg" to msg, "data" to answer))
            }
        }, type)
    }

    /** The parameter model that this method's class names for [P]. */
    @Suppress("UNCHECKED_CAST")
    private fun paramsClass(): Class<P> {
        var type: Class<*>? = javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == IdlBridgeMethod::class.java) {
                return superType.actualTypeArguments[0] as Class<P>
            }
            type = type.superclass
        }
        error("$name names no parameter model")
    }

    companion object {
        const val SUCCESS = 1
        const val INVALID_PARAM = -3
    }
}
