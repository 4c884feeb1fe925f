/*
 * Gson type token that keeps the generic List<VerifyWay> type for deserialization.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import com.google.gson.reflect.TypeToken

class VerifyWayListTypeToken : TypeToken<List<VerifyWay>>()
