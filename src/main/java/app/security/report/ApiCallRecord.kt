/*
 * Holds one API call's service class, api name, event and time cost, all read-only.
 */
package app.security.report

import com.bytedance.hybrid.spark.security.api.protocols.TorreZaService
import spark.security.TorreZaEvent

class ApiCallRecord(
    val service: Class<out TorreZaService>,
    val api: String,
    val event: TorreZaEvent,
    val timeCost: String
)
