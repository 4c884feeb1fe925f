package app.btm

import org.json.JSONObject

/** Hands the params of each page event sent (btm_page_show, btm_enter_page) on to the params handler. */
object EventParamsHook {
    fun onPageEnter(params: JSONObject) = BtmParamsHandler.handleParams(params)

    fun onPageExit(params: JSONObject) = BtmParamsHandler.handleParams(params)
}
