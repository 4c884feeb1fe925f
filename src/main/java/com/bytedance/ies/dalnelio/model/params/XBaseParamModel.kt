package com.bytedance.ies.dalnelio.model.params

/** The base of a bridge method's parameter model: names the parameters the method reads. */
abstract class XBaseParamModel {
    open fun provideParamList(): List<String> = provideParamNames()

    open fun provideParamNames(): List<String> = emptyList()
}

typealias a_2 = XBaseParamModel
