package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex

/** The parameter model of a bridge method that reads no parameters. */
class b_2 : XBaseParamModel() {
    companion object a {
        @JvmStatic
        fun a(params: IxdeNex): b_2 = b_2()
    }
}
