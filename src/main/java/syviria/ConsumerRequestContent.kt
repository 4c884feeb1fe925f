/*
 * Bundles a consumer request parameter and its header pairs for the CoroutineUtils base, plus
 * error description, key type and client data.
 */
package syviria

import android.util.Pair

class ConsumerRequestContent(
    consumerRequestParam: ConsumerRequestParam,
    headers: List<Pair<String, String>>,
    val errorDesc: String,
    val keyType: String,
    val clientData: ApiFactory,
    val clientDataBase64: String
) : CoroutineUtils<ConsumerRequestParam>(
    consumerRequestParam,
    headers
)
