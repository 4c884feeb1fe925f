// Stand-in for the effect platform's algorithm model repository (fetches the models that the matting engine needs from the effect server): no effect server or model store is here, so a fetch fails to its callback.
package com.ss.ugc.effectplatform.algorithm

import failure.FetchError
import listener.FetchCallback

class e_2 private constructor() {
    /** Fetches the named models ([a] the effect ids, [b] the requirement map) and answers [callback]. */
    fun c(effectIds: Array<String>, requirements: Map<String, List<String>>, callback: FetchCallback<Long>) {
        callback.onFail(null, FetchError(FetchError.NO_MODEL_SERVER, "no model server for ${requirements.values.flatten()}"))
    }

    object i {
        private val instance = e_2()
        fun a(): e_2 = instance
    }
}
