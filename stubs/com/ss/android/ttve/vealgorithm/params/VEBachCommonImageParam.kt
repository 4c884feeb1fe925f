// Stand-in for the video editor SDK's image algorithm parameters, result and algorithm types (the matting request that the VEAlgorithm stand-in takes).
package com.ss.android.ttve.vealgorithm.params

enum class VEBachCommonImageType { VEBachAlgorithmTypeMatting }

class VEBachCommonImageParam {
    var path: String? = null
    var mattingOutType: Int = 0
    var configPath: String? = null
    var algorithmType: VEBachCommonImageType? = null
    var outDir: String? = null
    var returnCrop: Boolean = false
}

class VEBachCommonImageResult(val mattingContent: MattingContent) {
    class MattingContent(val outputPath: String?)
}
