/*
 * Serves launch-time config reads from a shared instance: typed getters forward to the bundle
 * returned by getLaunchConfigRepo and pass the caller's default through, and getObject decodes the
 * stored string with Gson. The bundle and Gson are both created on first use.
 */
package com.bytedance.ies.peldatia.datacenter.storage

import com.google.gson.Gson
import configstore.ConfigRepository
import configstore.TooltipBundle
import abmockcore.PeldaTiaHolder
import logging.ErrorLogger

class LaunchConfigCenterRepo : ConfigRepository {

    private val launchConfigRepo: TooltipBundle by lazy {
        PeldaTiaHolder.getInstance().component.getLaunchConfigRepo()
    }

    companion object {
        @JvmField
        val instance = LaunchConfigCenterRepo()
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        return launchConfigRepo.getInt(key, defaultValue)
    }

    override fun getObject(key: String, clazz: Class<*>?): Any? {
        val obj: Any?
        try {
            // A missing key decodes to null; any throw, such as malformed JSON for clazz, is
            // logged with the key and also gives null.
            obj = gson.fromJson(launchConfigRepo.getString(key, null), clazz)
        } catch (throwable: Throwable) {
            ErrorLogger.log("throwable$throwable  , key = $key")
            return null
        }
        return obj
    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        return launchConfigRepo.getLong(key, defaultValue)
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return launchConfigRepo.getBoolean(key, defaultValue)
    }

    override fun getStringArray(key: String?): Array<String>? {
        return launchConfigRepo.getStringArray(key, null)
    }

    private val gson: Gson by lazy {
        Gson()
    }
}
