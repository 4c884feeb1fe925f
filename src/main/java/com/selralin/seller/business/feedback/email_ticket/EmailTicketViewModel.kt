/*
 * Loads FAQ topics for a region and submits email tickets, and records each request's progress in
 * OfficialVerifyState as loading, success or error. fetchTopicList uses the topicsByRegion cache
 * when it holds a non-empty list for the region; otherwise it calls the FAQ API and caches the
 * flattened result. submitTicket builds a ticket request from the chosen topics and the form
 * fields. Both API clients are built lazily from the domain provider's host, and requests run on
 * calcDispatcher inside viewModelScope.
 */
package com.selralin.seller.business.feedback.email_ticket

import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.feedback.api.FAQApi
import com.selralin.seller.business.feedback.email_ticket.api.EmailTicketApi
import app.account.country.CountryCode
import executor.ExecutorDispatchers
import faq.model.FAQInfo as FaqInfo
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.registry.ServiceRegistry
import network.await as executeWithLogs
import network2.ApiClientFactory
import email.ticket.SubmitEmailTicketRequest
import app.ticket.ErrorCodeException as ApiError
import ticketstate.OfficialVerifyState
import app.common.LanguageParam as ILanguageParam
import text.util.intOrDefault

class EmailTicketViewModel : AssemViewModel<OfficialVerifyState>() {
    /**
     * Built on first access, so the domain lookup and client creation happen only when a request
     * is first made.
     */
    private val faqApi by lazy { createFaqApi() }
    private val emailTicketApi by lazy { createEmailTicketApi() }
    /**
     * Written inside coroutines on calcDispatcher and read by fetchTopicList on the caller's
     * thread, so a concurrent map is used.
     */
    private val topicsByRegion: MutableMap<String, List<FaqInfo>> = ConcurrentHashMap()

    override fun initialState(): OfficialVerifyState = OfficialVerifyState()

    fun fetchTopicList(regionCode: String) {
        // Topics already loaded for this region are reused without a new request.
        topicsByRegion[regionCode]?.takeIf { it.isNotEmpty() }?.apply {
            setState {
                selectTopicsState(regionCode, this)
            }
            // Skips the network call. An empty cached list fails takeIf and falls through to a
            // fresh request.
            return
        }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            setState {
                copy(topicsState = LoadingState())
            }
            // Any exception, whether from the service lookup, the call or the parsing, becomes
            // null and is handled by the error branch.
            val res = kotlin.runCatching {
                faqApi.list(
                    lang = ServiceRegistry.getService(
                        ILanguageParam::class.java,
                        "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
                    ).get(),
                    entrance = "email",
                    country = regionCode
                ).executeWithLogs()
            }.getOrNull()
            // This endpoint reports success as 200, while the ticket endpoint below uses 0.
            if (res?.code == 200) {
                val result = mutableListOf<FaqInfo>()
                // All category lists are merged into one list in map iteration order, and the map
                // keys are dropped.
                res.faqInfoMap.forEach {
                    result.addAll(it.value)
                }
                topicsByRegion[regionCode] = result
                setState {
                    copy(
                        topicsState = SuccessState(result)
                    )
                }
            } else {
                // A null response gives -111, so no message is passed; a non-negative server code
                // keeps the server's message.
                val code = res?.code.intOrDefault(-111)
                setState {
                    copy(
                        topicsState = ErrorState(
                            ApiError(
                                res?.code.intOrDefault(),
                                if (code >= 0) res?.message.orEmpty() else ""
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * toList puts a separate copy of the cached list into the state.
     */
    private fun selectTopicsState(
        regionCode: String,
        state: OfficialVerifyState
    ): OfficialVerifyState =
        state.copy(topicsState = SuccessState(topicsByRegion[regionCode]?.toList().orEmpty()))


    fun submitTicket(
        countryCode: CountryCode,
        topic: List<FaqInfo>,
        email: String,
        content: String,
        name: String
    ) {
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            setState {
                copy(submitState = LoadingState())
            }
            val res = kotlin.runCatching {
                emailTicketApi.submitEmailTicket(
                    SubmitEmailTicketRequest(
                        appId = topic.firstOrNull()?.ticketAppId.orEmpty(),
                        countryCode = countryCode.countryCode2,
                        categoryId = topic.firstOrNull()?.ticketCategoryId.orEmpty(),
                        email = email,
                        content = content,
                        title = topic.joinToString("-") { it.name },
                        extra = mapOf(
                            "c_t_username" to name,
                            "c_t_second_label" to topic.firstOrNull()?.name.orEmpty(),
                            // All topics except the first one
                            "c_t_first_label" to topic.toMutableList().apply {
                                // Removes from a copy, so topic itself is unchanged. For [A, B,
                                // C]: title "A-B-C", second label "A", first label "B-C".
                                removeFirstOrNull()
                            }.joinToString("-") { it.name },
                        )
                    )
                ).executeWithLogs()
            }.getOrNull()

            // code carries the numeric result (0 means success), and message supplies the error
            // text.
            if (res?.code == 0) {
                setState {
                    copy(submitState = SuccessState(true))
                }
            } else {
                // A null response, from a failed call or exception, gives -1 here, so the error
                // carries no message.
                val code = res?.code.intOrDefault(-1)
                setState {
                    copy(
                        submitState = ErrorState(
                            ApiError(
                                res?.code.intOrDefault(),
                                if (code >= 0) res?.message.orEmpty() else ""
                            )
                        )
                    )
                }
            }
        }
    }

    companion object {
        private fun createFaqApi(): FAQApi {
            return ApiClientFactory.instance.createService(
                "https://${
                    ServiceRegistry.getService(
                        IDomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).domain()
                }/",
                FAQApi::class.java
            )
        }

        private fun createEmailTicketApi(): EmailTicketApi {
            return ApiClientFactory.instance.createService(
                "https://${
                    ServiceRegistry.getService(
                        IDomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).domain()
                }/",
                EmailTicketApi::class.java
            )
        }
    }
}
