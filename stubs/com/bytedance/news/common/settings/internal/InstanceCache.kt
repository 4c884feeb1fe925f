// Stand-in for the settings SDK's InstanceCache (also met as SettingsInstanceCache, DefaultValueProvider ...; its creator as SettingsInstanceCreator): one default instance per class.
package com.bytedance.news.common.settings.internal

import java.util.concurrent.ConcurrentHashMap

object InstanceCache {
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    /** The cached instance of [clazz], built by [creator] (or its no-argument constructor) on first use. */
    @JvmStatic
    fun <T> get(clazz: Class<T>, creator: InstanceCreator?): T {
        @Suppress("UNCHECKED_CAST")
        return instances.getOrPut(clazz) {
            creator?.create(clazz) ?: clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } as T
    }

    @JvmStatic
    fun <T> obtain(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> createInstance(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> create(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> of(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> newInstance(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> a(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> load(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)

    @JvmStatic
    fun <T> resolve(clazz: Class<T>, creator: InstanceCreator?): T = get(clazz, creator)
}

typealias DefaultValueProvider = InstanceCache
typealias DefaultInstanceFactory = InstanceCache
typealias SettingsInstanceCache = InstanceCache
typealias SettingsDefaults = InstanceCache
typealias SettingsInstances = InstanceCache
typealias InstanceBuilder = InstanceCache
typealias SettingsResolver = InstanceCache
typealias SettingsInstanceCreator = InstanceCreator
typealias SettingsInstanceFactory = InstanceCache
