package app.objectmethods

/**
 * 判断一个方法是否"重写"了 Object 的方法
 * 判定标准为一个方法存在如下特征：
 * 1. 所在类为 interface 类型
 * 2. 方法名为 toString 或 equals 或 hashCode
 * 3. 对于 equals 方法，第一个参数类型为 java.lang.Object
 * 4. 对于 toString 或 hashCode 方法，无参数
 */
fun JavaMember.isOverridingObjectMethod(): Boolean {
    // Members of non-interface classes always return false, even if named equals.
    return containingClass.isInterface
            && this is JavaMethod
            && isObjectMethodOverride(this)
}

private fun isObjectMethodOverride(method: JavaMethod): Boolean {
    return when (method.name.asString()) {
        "equals" -> hasObjectParameter(method)
        "toString", "hashCode" -> method.valueParameters.isEmpty()
        else -> false
    }
}

private fun hasObjectParameter(method: JavaMethod): Boolean {
    // Only a classifier type resolving to java.lang.Object counts; equals(String) or a missing
    // parameter returns false.
    val classifierType = method.valueParameters.firstOrNull()?.type as? JavaClassifierType ?: return false
    val cls = classifierType.classifier as? JavaClass
    return cls?.fqName?.asString() == "java.lang.Object"
}
