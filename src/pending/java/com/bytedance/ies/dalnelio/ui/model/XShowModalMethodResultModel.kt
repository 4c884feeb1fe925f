/*
 * Carries the modal result action and converts it into a response map, returning null when the
 * action is unset or matches no ModalAction name.
 */
package com.bytedance.ies.dalnelio.ui.model

import result.BaseResultModel
import java.util.Locale

class XShowModalMethodResultModel : BaseResultModel() {

    //String	取值范围：'confirm' 或 'cancel' 或 'mask'
    //confirm：点击的确定按钮
    //cancel：点击的取消按钮
    //mask: 点击的遮罩蒙层
    var action: String? = null

    enum class ModalAction {
        CONFIRM, CANCEL, MASK
    }

    companion object {
        fun convert(data: XShowModalMethodResultModel): Map<String, Any>? {
            // 如果 action 为空，返回 null
            if(data.action == null) {
                return null
            }

            // 如果 action 不是有效的值，返回 null
            try {
                // valueOf only checks the name: "Confirm" upper-cases to CONFIRM and passes, yet
                // the map keeps the original "Confirm"; Locale.ROOT keeps case mapping independent
                // of device language.
                ModalAction.valueOf(data.action!!.toUpperCase(Locale.ROOT))
            } catch (ex: Exception) {
                return null
            }

            val result: MutableMap<String, Any> = mutableMapOf()
            result["action"] = data.action!!

            return result
        }
    }


    override fun provideResultList(): List<String> {
        return listOf("action")
    }
}
