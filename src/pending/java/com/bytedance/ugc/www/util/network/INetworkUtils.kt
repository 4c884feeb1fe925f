package com.bytedance.ugc.www.util.network

import android.Manifest.permission
import android.content.Context
import androidx.annotation.RequiresPermission
import com.ss.android.ugc.aweme.utils.NetworkStatus
import zq0.NetworkType

/**
 * Network state facade; the annotated methods need ACCESS_WIFI_STATE granted, which lint checks at
 * call sites.
 */
interface INetworkUtils {

    companion object : INetworkUtils {

        /**
         * is air plane mode on boolean.
         *
         * @param context the context
         * @return the boolean
         */
        fun isAirPlaneModeOn(context: Context): Boolean {
            return NetworkStatus.isAirPlaneModeOn(context)
        }

        /**
         * 是否为wifi网络
         *
         * @param context Context
         * @return boolean
         */
        @RequiresPermission(permission.ACCESS_WIFI_STATE)
        fun isWifi(context: Context): Boolean {
            return NetworkStatus.isWifi(context)
        }

        /**
         * Gets network type.
         *
         * @param context the context
         * @return the network type
         */
        @RequiresPermission(permission.ACCESS_WIFI_STATE)
        fun getNetworkType(context: Context): NetworkType {
            return NetworkStatus.networkType(context)
        }

        /**
         * 是否是移动网络
         *
         * @param context Context
         * @return true if the network is a mobile type
         */
        @RequiresPermission(permission.ACCESS_WIFI_STATE)
        fun isMobile(context: Context): Boolean {
            return NetworkStatus.isMobile(context)
        }

        /**
         * 网络是否可用
         * @param context context (must NOT be null)
         * @return true if the network is available
         */
        @RequiresPermission(permission.ACCESS_WIFI_STATE)
        fun isNetworkAvailable(context: Context): Boolean {
            return NetworkStatus.isNetworkAvailable(context)
        }
    }
}
