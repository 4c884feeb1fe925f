/*
 * Holds tensor data of any type together with its data type name and shape.
 */
package com.bytedance.pitaya.api.bean

class PTYTensor(val data: Any?, val dType: String, val shape: IntArray) {
    companion object
}
