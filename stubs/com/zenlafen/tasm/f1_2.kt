// Stand-in for the Lynx engine's template bundle options (obfuscated f1_2): the url a template's bundle is decoded for, made by its builder.
package com.zenlafen.tasm

class f1_2 private constructor(val url: String?) {
    class Builder {
        private var url: String? = null

        fun b(url: String?): Builder = apply { this.url = url }

        fun a(): f1_2 = f1_2(url)
    }

    companion object {
        @JvmStatic
        fun b_2(): Builder = Builder()
    }
}
