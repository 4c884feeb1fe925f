package com.bytedance.ies.dalnelio.model.results

/** The base of a bridge method's result model, beside [com.bytedance.ies.dalnelio.model.params.XBaseParamModel]. */
abstract class XBaseResultModel
