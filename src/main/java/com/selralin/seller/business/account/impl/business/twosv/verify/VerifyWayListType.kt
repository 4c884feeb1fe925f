/*
 * Gson TypeToken capturing List<out VerifyWay>, so Gson keeps the element type despite erasure.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import com.google.gson.reflect.TypeToken

class VerifyWayListType internal constructor() :
    TypeToken<List<out com.selralin.seller.business.account.impl.business.twosv.verify.VerifyWay>>()
