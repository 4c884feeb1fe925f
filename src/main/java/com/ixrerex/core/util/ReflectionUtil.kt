package com.ixrerex.core.util

object ReflectionUtil {
    /** The value of the field [name] that [clazz] declares, read from [instance]; [forceAccess] opens a private field first. */
    fun getMember(clazz: Class<*>, name: String, instance: Any?, forceAccess: Boolean): Any? {
        val field = clazz.getDeclaredField(name)
        if (forceAccess) field.isAccessible = true
        return field.get(instance)
    }
}
