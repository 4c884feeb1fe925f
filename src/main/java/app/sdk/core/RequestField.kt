/*
 * Gives each request field its own bit, so an Int mask can name a set of fields. fieldsFor turns a
 * mask back into the fields it selects. toParamMap then reads those fields from one Request
 * variant and returns string values keyed by each field's flag written in decimal. Fields that do
 * not apply to the variant are silently left out. A null source value either leaves its key out or
 * becomes an empty string, depending on the field.
 */
package app.sdk.core

import org.json.JSONException
import org.json.JSONObject
import ttp.orbu.sdk.requestvalidator.Request

/**
 * Flags are the distinct powers of two from bit 0 to bit 18, so OR-ing them never overlaps. A new
 * entry needs an unused bit.
 */
enum class RequestField(val flag: Int) {
    Host(1 shl 0),
    Scheme(1 shl 1),
    Port(1 shl 2),
    Method(1 shl 3),
    Path(1 shl 4),
    FullUrl(1 shl 5),
    DataFlowId(1 shl 6),
    Header(1 shl 7),
    QueryParams(1 shl 8),

    // ---- WebRouter ----
    RouterString(1 shl 9),
    WebViewRuntime(1 shl 10),

    // ---- SDK
    Sdk(1 shl 11),
    Function(1 shl 12),
    SdkParams(1 shl 13),

    // ---- SystemAPI
    SystemApi(1 shl 14),
    SystemParams(1 shl 15),

    // ---- LiveSEI ----
    LiveSei(1 shl 16),

    // ---- AppToApp ----
    TargetApp(1 shl 17),
    Json(1 shl 18);

    companion object FieldFilter {
        /**
         * Example: mask 65 is 1 plus 64, so it returns Host and DataFlowId. Mask bits that match
         * no entry are ignored, and mask 0 gives an empty list. Results follow declaration order.
         */
        fun fieldsFor(mask: Int): List<RequestField> =
            RequestField.values().filter { it.flag and mask != 0 }

        /** Maps the given [fields] of [req] to their string values, keyed by each field's flag. */
        @Throws(JSONException::class)
        fun toParamMap(fields: List<RequestField>, req: Request): Map<String, String> {
            // Keys are decimal flag strings. For example, Path is stored under "16" and DataFlowId
            // under "64".
            val map = mutableMapOf<String, String>()

            // Each branch handles only the fields meaningful for that variant. All others fall
            // into the empty else and are not written.
            when (req) {

                is Request.Http -> {
                    for (f in fields) {
                        val key = f.flag.toString()
                        when (f) {

                            // For Method, Host, Port and Scheme, a null value leaves the key
                            // absent rather than writing an empty string.
                            RequestField.Method -> req.request.value.method?.let { map[key] = it }
                            RequestField.Host -> req.request.value.host?.let { map[key] = it }
                            // Port passes through toInt() first, so the stored text is an
                            // integer's decimal form.
                            RequestField.Port -> req.request.value.port?.let { map[key] = it.toInt().toString() }
                            RequestField.Scheme -> req.request.value.scheme?.let { map[key] = it }
                            // buildQueryString is called here with "," and ":", and below with "&"
                            // and "=" for query parameters.
                            RequestField.Header -> map[key] = req.request.value.headers.buildQueryString(
                                ",", ":"
                            )

                            RequestField.Path -> map[key] = req.request.value.path

                            RequestField.FullUrl -> map[key] = req.url

                            // The data flow id is written as a string.
                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"


                            // Null query parameters omit the key entirely.
                            RequestField.QueryParams -> req.request.value.queryParams?.let {
                                map[key] = it.buildQueryString("&", "=")
                            }

                            else -> {

                            }
                        }
                    }

                }

                is Request.SDK -> {

                    for (f in fields) {

                        val key = f.flag.toString()

                        when (f) {

                            RequestField.Sdk -> map[key] = req.sdkDescriptor
                            RequestField.Function -> map[key] = req.methodName
                            // Params are written only when non-null, converted with mapToJson. The
                            // descriptor and method name above are always written.
                            RequestField.SdkParams -> req.params?.let {
                                map[key] = it.mapToJson()
                            }

                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"


                            else -> {

                            }
                        }
                    }

                }

                is Request.WebRouter -> {

                    for (f in fields) {
                        val key = f.flag.toString()
                        when (f) {
                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"

                            RequestField.RouterString -> req.routerString?.let {

                                map[key] = it
                            }

                            RequestField.WebViewRuntime -> req.webviewRuntime?.let {

                                map[key] = it
                            }

                            // A null URL is stored as "", so the key is always present.
                            // RouterString and WebViewRuntime are instead skipped when null.
                            RequestField.FullUrl -> map[key] = req.url ?: ""

                            else -> {

                            }
                        }
                    }
                }

                is Request.SystemAPI -> {

                    for (f in fields) {
                        val key = f.flag.toString()
                        when (f) {
                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"
                            RequestField.SystemApi -> map[key] = req.className
                            RequestField.SystemParams -> req.params?.let {

                                map[key] = it.mapToJson()
                            }

                            // The Function flag is reused across variants. Here it carries the
                            // system API's method name.
                            RequestField.Function -> map[key] = req.methodName


                            else -> {

                            }
                        }
                    }
                }

                is Request.AppToApp -> {

                    for (f in fields) {
                        val key = f.flag.toString()
                        when (f) {
                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"
                            // Both keys are always present: a missing target name becomes "" and
                            // missing shared data becomes "{}".
                            RequestField.TargetApp -> map[key] = req.targetAppName ?: ""
                            RequestField.Json -> map[key] = (req.sharedData ?: JSONObject()).toString()
                            else -> {

                            }
                        }
                    }
                }

                is Request.LiveSEI -> {

                    for (f in fields) {
                        val key = f.flag.toString()
                        when (f) {
                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"
                            // The value is a one-entry JSON object mapping seiKey to seiValue, or
                            // to "" when seiValue is null. JSONObject.put can throw JSONException,
                            // which is why toParamMap declares it.
                            RequestField.LiveSei -> map[key] = JSONObject().apply {
                                put(req.seiKey, req.seiValue ?: "")
                            }.toString()


                            else -> {

                            }
                        }
                    }

                }

                is Request.Configuration,
                is Request.Gecko,
                is Request.PreDefinedFlow,
                is Request.LiveAudio,
                is Request.LiveVideo -> {

                    // These variants contribute only DataFlowId. Any other requested field yields
                    // no key.
                    for (f in fields) {

                        val key = f.flag.toString()

                        when (f) {


                            RequestField.DataFlowId -> map[key] = "${req.dataFlowId}"

                            else -> {

                            }
                        }
                    }
                }



            }
            // The map holds only the requested fields that this variant supports and that were not
            // skipped for being null.
            return map
        }
    }
}
