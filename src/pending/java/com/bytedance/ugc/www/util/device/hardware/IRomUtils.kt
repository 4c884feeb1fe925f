/*
 * Answers which phone ROM or OS the app runs on, through the companion object of IRomUtils, so
 * callers need no instance. Each function forwards to RomHelper, HarmonyChecker or SystemPropUtils
 * and returns that result as is. Nothing is cached here, so every call asks the helper again.
 */
package com.bytedance.ugc.www.util.device.hardware

import android.content.Context
import o51.HarmonyChecker
import tq0.PhoneRom
import x51.SystemPropUtils
import e91.RomHelper

interface IRomUtils{

    companion object : IRomUtils {

        fun getEMUiVersion(): Double {
            return RomHelper.emUiVersion()
        }

        fun getAppRunFrom(context: Context): Int {
            return RomHelper.appRunFrom(context)
        }

        fun getMiVersion(): Int {
            return RomHelper.miVersion()
        }

        /**
         * 获取系统属性信息
         * @param key 属性
         * @return 属性值
         */
        fun getSystemProp(key: String): String {
            return SystemPropUtils.getInstance().getSystemProp(key)
        }

        fun isHarmonyOS(): Boolean {
            return HarmonyChecker.isHarmony()
        }

        fun isPhoneRom(phoneRom: PhoneRom): Boolean {
            // The when is an expression with no else branch, so it must list every PhoneRom value;
            // adding a value to PhoneRom stops this from compiling until a branch for it is added
            // here.
            return when (phoneRom) {
                PhoneRom.MI -> RomHelper.isMi()
                PhoneRom.HW -> RomHelper.isHw()
                PhoneRom.SUM -> RomHelper.isSum()
                PhoneRom.LT -> RomHelper.isLt()
                PhoneRom.LEN -> RomHelper.isLen()
                PhoneRom.MZ -> RomHelper.isMz()
                PhoneRom.OP -> RomHelper.isOp()
                PhoneRom.ROM_OF_360 -> RomHelper.isRom360()
                PhoneRom.SMAR -> RomHelper.isSmar()
                PhoneRom.VI -> RomHelper.isVi()
            }
        }

        /**
         * 是否是真实设备
         * @return 是否是真实设备
         */
        fun isRealMachine(): Boolean {
            return HarmonyChecker.isRealMachine()
        }

        fun isRunByASecretHand(context: Context): Boolean {
            return RomHelper.isRunBySecretHand(context)
        }
    }
}
