/*
 * Serves config reads from one shared instance: typed getters pass straight through to a bundle
 * resolved from PeldaTiaHolder on first use, and getObject decodes the stored string with Gson.
 * The holder's component must be ready by the first read, not by construction.
 */
package com.bytedance.ies.peldatia.datacenter.storage

import com.google.gson.Gson
import configstore.ConfigRepository
import configstore.TooltipBundle
import abmockcore.PeldaTiaHolder
import logging.ErrorLogger

/**
 * Reads go to the bundle that PeldaTiaHolder's component returns from getConfigCenterRepo; this
 * class adds only JSON decoding for getObject.
 */
class ConfigCenterRepo : ConfigRepository {

    /**
     * Lazy, so building the companion instance never touches PeldaTiaHolder.
     */
    private val configRepo: TooltipBundle by lazy {
        PeldaTiaHolder.getInstance().component.getConfigCenterRepo()
    }

    companion object {
        @JvmField
        val instance = ConfigCenterRepo()
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        return configRepo.getInt(key, defaultValue)
    }

    override fun getObject(key: String, clazz: Class<*>?): Any? {
        val obj: Any?
        try {
            // An absent key gives a null string, which Gson returns as null; bad JSON throws into
            // the catch, so null covers both cases.
            obj = gson.fromJson(configRepo.getString(key, null), clazz)
        } catch (throwable: Throwable) {
            ErrorLogger.log("throwable$throwable  , key = $key")
            return null
        }
        return obj
    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        return configRepo.getLong(key, defaultValue)
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return configRepo.getBoolean(key, defaultValue)
    }

    override fun getStringArray(key: String?): Array<String>? {
        return configRepo.getStringArray(key, null)
    }

    val gson: Gson by lazy { Gson() }

    fun contains(key: String?): Boolean {
        return configRepo.hasKey(key)
    }
}
