package reflection

/**
 * Calls a method by its name: on [target], or, with no target, the static method of the class
 * named [className]. The first public method of that name taking as many arguments is called.
 */
object ReflectInvoker {
    fun invokeMethod(target: Any?, className: String, methodName: String, vararg args: Any?): Any? {
        val type = target?.javaClass ?: Class.forName(className)
        val method = type.methods.first { it.name == methodName && it.parameterTypes.size == args.size }
        return method.invoke(target, *args)
    }
}
