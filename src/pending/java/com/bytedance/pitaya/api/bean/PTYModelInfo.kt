/*
 * Carries model metadata: input and output features, plus model type, name, engine code, thread
 * count and acceleration flags.
 */
package com.bytedance.pitaya.api.bean

class PTYModelInfo(inputs: LinkedHashMap<String, PTYFeature>, outputs: LinkedHashMap<String, PTYFeature>,
                   val mainModelType: String, val mainModelName: String, val engineCode: Int,
                   val numThreads: Int, val useNNApi: Boolean, val useIntraOpNumThreadsAffinity: Boolean) {
    val inputs: LinkedHashMap<String, PTYFeature> = inputs
        get() = field.toMap(LinkedHashMap())
    val outputs: LinkedHashMap<String, PTYFeature> = outputs
        get() = field.toMap(LinkedHashMap())

    companion object
}
