package monitor

import com.bytedance.forest.model.RequestParams
import resource.fetch.ResourceResponse

/** Hears the fetch engine's traffic: each url asked for, and each response given. */
interface ResponseListener {
    fun onRequest(url: String, requestParams: RequestParams)

    fun onResponse(response: ResourceResponse)
}
