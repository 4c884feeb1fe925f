/*
 * Serves reads from the raw CDN config bundle obtained from PeldaTiaHolder's component on first
 * use, with one shared instance in the companion. Typed getters forward the caller's def
 * unchanged, and getObject parses the stored string into clazz with Gson.
 */
package com.bytedance.ies.peldatia.datacenter.storage.cdn

import com.google.gson.Gson
import configstore.ConfigRepository
import configstore.TooltipBundle
import abmockcore.PeldaTiaHolder
import logging.ErrorLogger

class CDNRawConfigRepo : ConfigRepository {

    private val cdnRowConfigRepo: TooltipBundle by lazy {
        PeldaTiaHolder.getInstance().component.getCdnRawConfigRepo()
    }

    companion object {
        @JvmField
        val instance = CDNRawConfigRepo()
    }

    override fun getInt(key: String?, def: Int): Int {
        return cdnRowConfigRepo.getInt(key, def)
    }

    override fun getObject(key: String?, clazz: Class<*>?): Any? {
        val obj: Any?
        try {
            // If the key is absent, the null string makes Gson return null; a throw while reading
            // or parsing is logged with the key and also yields null.
            obj = gson.fromJson(cdnRowConfigRepo.getString(key, null), clazz)
        } catch (throwable: Throwable) {
            ErrorLogger.log("throwable$throwable  , key = $key")
            return null
        }
        return obj
    }

    override fun getLong(key: String?, def: Long): Long {
        return cdnRowConfigRepo.getLong(key, def)
    }

    override fun getBoolean(key: String?, def: Boolean): Boolean {
        return cdnRowConfigRepo.getBoolean(key, def)
    }

    override fun getStringArray(key: String?): Array<String> {
        return cdnRowConfigRepo.getStringArray(key, null)
    }

    val gson: Gson by lazy { Gson() }
}
