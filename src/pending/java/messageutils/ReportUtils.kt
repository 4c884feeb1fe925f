/*
 * Reports notification list events with EventBuilder. On a click, it also tells the server through
 * ClientApiClient that the message was completed. The API client is built once from the domain
 * provider's domain and shared through getApiClient.
 */
package messageutils

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import enums.ChannelType
import client.ClientApiClient
import client.Message
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.await
import analytics.events.EventBuilder

/**
 * Built when the file's top-level state is first initialised, so a later change of domain is not
 * picked up. A failing domain lookup fails that initialisation.
 */
private val mApiClient: ClientApiClient = run {
    val domain = ServiceRegistry.first(
        IDomainProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider",
    ).getDomain()
    val url = "https://${domain}/"
    ApiClientFactory.create(url, ClientApiClient::class.java)
}

fun getApiClient(): ClientApiClient = mApiClient

fun reportMessageClick(context: android.content.Context, message: Message) {
    // A new scope is made on each call and not kept, so nothing cancels the work. The event is
    // sent first, and if send throws, the completion request is never made.
    CoroutineScope(ExecutorDispatchers.getBackgroundDispatcher()).launch {
            EventBuilder("button_click")
                .param("page_name", "notification_list_page")
                .param("module_name", "notification_list")
                .param("tab_name", message.type.toString())
                .param("click_for", "view")
                .param("message_id", message.id)
                .param("type", "message")
                .context(context)
                .send()

            // Failures of the completion report are ignored
            runCatching {
                val completeRsp = getApiClient().reportComplete(
                    ClientApiClient.ReportCompleteRequest(message.id, ChannelType.MSG_CENTER)
                )
                await(completeRsp)
            }
    }
}


fun reportPageShow(context: android.content.Context, message: Message) {
    // Runs on the caller's thread. tab_name gets message.type itself, where the click event passes
    // its toString().
    EventBuilder("page_show")
        .param("page_name", "notification_list_page")
        .param("module_name", "notification_list")
        .param("tab_name", message.type)
        .param("message_id", message.id)
        .param("type", "message")
        .context(context)
        .send()
}
