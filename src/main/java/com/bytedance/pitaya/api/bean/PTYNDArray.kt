/*
 * Holds an n-dimensional array as a shape vector plus flat double data.
 */
package com.bytedance.pitaya.api.bean

class PTYNDArray(var shape: IntArray, var data: DoubleArray) {
    companion object
}
