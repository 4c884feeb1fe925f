/*
 * Gathers device hardware queries in the companion object of IHardwareInfoUtils, so they are
 * called on the interface name with no instance. Each function forwards to CpuInfo, CpuTypeUtils
 * or ModelInfo and returns that result unchanged, keeping no state.
 */
package com.bytedance.ugc.www.util.device.hardware

import android.content.Context
import com.ss.android.ugc.aweme.utils.ModelInfo
import o51.CpuInfo
import u61.CpuTypeUtils

interface IHardwareInfoUtils {

    /**
     * Because the companion implements IHardwareInfoUtils, the bare interface name can be passed
     * wherever an IHardwareInfoUtils value is expected.
     */
    companion object : IHardwareInfoUtils {

        fun getCPUMaxFreqKHz(): Int {
            return CpuInfo.maxFreqKHz()
        }

        fun getCpuType(): String? {
            return CpuTypeUtils.type()
        }

        /**
         * 返回CPU硬件信息
         * @return CPU硬件信息
         */
        fun readCpuHardware(): String? {
            return ModelInfo.instance.readHardware()
        }

        fun getNumberOfCPUCores(): Int {
            return CpuInfo.coreCount()
        }

        fun getTotalMemory(c: Context): Long {
            return CpuInfo.totalMemory(c)
        }
    }
}
