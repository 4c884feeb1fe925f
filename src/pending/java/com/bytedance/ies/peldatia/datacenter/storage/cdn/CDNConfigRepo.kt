/*
 * Serves reads from the CDN config bundle supplied by PeldaTiaHolder, fetched on first access and
 * shared through the companion instance. Primitive getters forward def to the bundle unchanged,
 * getObject turns the stored JSON string into clazz with Gson, and contains asks the bundle
 * directly.
 */
package com.bytedance.ies.peldatia.datacenter.storage.cdn

import com.google.gson.Gson
import configstore.ConfigRepository
import configstore.TooltipBundle
import abmockcore.PeldaTiaHolder
import logging.ErrorLogger

class CDNConfigRepo : ConfigRepository {

    private val cdnConfigRepo: TooltipBundle by lazy {
        PeldaTiaHolder.getInstance().component.getCdnConfigRepo()
    }

    override fun getInt(key: String?, def: Int): Int {
        return cdnConfigRepo.getInt(key, def)
    }

    override fun getObject(key: String?, clazz: Class<*>?): Any? {
        val obj: Any?
        try {
            // Null from a missing key passes through Gson as null; decoding or bundle failures are
            // logged with the key and return null.
            obj = gson.fromJson(cdnConfigRepo.getString(key, null), clazz)
        } catch (throwable: Throwable) {
            ErrorLogger.log("throwable$throwable  , key = $key")
            return null
        }
        return obj
    }

    override fun getLong(key: String?, def: Long): Long {
        return cdnConfigRepo.getLong(key, def)
    }

    override fun getBoolean(key: String?, def: Boolean): Boolean {
        return cdnConfigRepo.getBoolean(key, def)
    }

    override fun getStringArray(key: String?): Array<String>? {
        return cdnConfigRepo.getStringArray(key, null)
    }

    fun contains(key: String?): Boolean {
        return cdnConfigRepo.contains(key)
    }

    val gson: Gson by lazy {
        Gson()
    }

    companion object{
        @JvmField
        val instance = CDNConfigRepo()
    }

}
