/*
 * Loads a filterable, paged list of templates. A configuration request first supplies the default
 * filters. Each refresh then pushes the current filter into a shared data fetcher and turns its
 * response into list pages. The state keeps the last filter that loaded next to the current one,
 * so a failed refresh can roll the visible filter back. Until fetchPageData has stored a
 * configuration, choices are empty maps and no duration filter is sent. Template selections
 * reported through the event bus are synced back from the same fetcher.
 */
package com.selralin.seller.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.bytedance.ext_power_list.AssemListViewModel
import com.bytedance.ies.powerlist.page.PageResult
import com.bytedance.retrofit2.Call
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import app.codes.FavoriteType
import app.codes.FilterType
import app.codes.ModuleType
import app.registry.ServiceRegistry
import app.state2.FilterState
import app.state2.TemplateCursor
import app.state2.TemplateException
import app.state2.TemplateState
import assem.ui.AssemListState
import network2.ApiClientFactory
import templateitem.ItemMapper
import templateitem.TemplateItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import network.NetworkUtils
import seller.SellerApiClient
import seller.data.livestream.Category
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom
import seller.data.livestream.GetConfigData
import seller.data.livestream.Page
import seller.repo.template.TemplateDataFetcher
import templateevent.TemplateSelectedEvent
import text.util.intOrDefault
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
class TemplateViewModel : AssemListViewModel<TemplateState, TemplateItem, TemplateCursor>() {
    /**
     * Obtained from getInstance, and the selection handler compares events against this fetcher's
     * key and reads its list.
     */
    private var dataFetcher: TemplateDataFetcher =
        TemplateDataFetcher.getInstance()

    /**
     * Built on first use, so the domain lookup runs only when the configuration is first
     * requested.
     */
    private val apiClient by lazy { createApiClient() }

    private fun createApiClient(): SellerApiClient {
        val domain = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain()
        val baseUrl = "https://$domain/"
        return ApiClientFactory.create(baseUrl, SellerApiClient::class.java)
    }

    /**
     * Any exception thrown while awaiting becomes a failed Result, which callers turn into null
     * through getOrNull.
     */
    private suspend fun <T> executeSuspendWithCatch(apiCall: Call<T>): Result<T> {
        return runCatching {
            NetworkUtils.await(apiCall)
        }
    }

    override suspend fun onRefresh(): PageResult<TemplateCursor> {
        val requestFilter = currentState.currentFilter
        // Finds the configured filter of type template duration and converts its chosen atoms to
        // ints. With no config or no such filter this is null, and an empty list is passed on.
        val durationChoice =
            requestFilter.choice[currentState.config()?.defaultFilters?.find { it.choiceType == FilterType.CCTemplateDuration }]
                ?.map {
                    it.enumVal.intOrDefault()
                }
        dataFetcher.updateFilter(requestFilter, durationChoice ?: emptyList())

        val response = dataFetcher.fetch().data.templatesData
        val data = response?.data
        // Success needs a response, code 0 and data. Anything else falls through to the rollback
        // below.
        if (response != null && response.code == 0 && data != null) {
            // Remember the filter that produced this result, unless it was changed meanwhile
            if (currentState.currentFilter == requestFilter) {
                setState { copy(lastSuccessFilter = currentState.currentFilter) }
            }
            // Reaching the total means there is no further page
            if (data.page?.cursor == data.page?.total) {
                // Example: cursor 40 with total 40 completes the list, while cursor 20 with total
                // 40 gives next Page(20, 20). A null page makes both sides null and equal, so it
                // also completes.
                return PageResult.complete(data.templates.map { ItemMapper.toItem(it) })
            }
            return PageResult.success(
                next = TemplateCursor(Page(data.page?.cursor ?: 0, 20)),
                data = data.templates.map { ItemMapper.toItem(it) }
            )
        }
        // Fall back to the last filter that loaded successfully
        if (currentState.currentFilter == requestFilter) {
            // Guarded so that a filter picked while this request was running is not overwritten.
            setState { copy(currentFilter = currentState.lastSuccessFilter) }
        }
        // Code and message are null when the response itself is null.
        return PageResult.fail(TemplateException(response?.code, response?.message))
    }

    override fun initialState(): TemplateState {
        return TemplateState()
    }

    fun fetchPageData() {
        viewModelScope.launch {
            setState { copy(config = LoadingState()) }
            val response = executeSuspendWithCatch(
                apiClient.getConfig(ModuleType.Module_Template.getValue(), null)
            ).getOrNull()
            if (response != null && response.code == 0 && response.data != null) {
                setState {
                    // Every configured default filter starts with an empty choice, replacing any
                    // choices held before.
                    copy(
                        config = SuccessState(response.data ?: GetConfigData()),
                        currentFilter = currentState.currentFilter.copy(
                            choice = response.data?.defaultFilters?.associateWith { emptyList<EnumAtom>() } ?: emptyMap()
                        )
                    )
                }
                // Called only after the config is stored, because onRefresh reads the duration
                // filter from it.
                refresh()
                // Ignores events without a template or from a fetcher other than this one.
                val onTemplateSelected: (TemplateSelectedEvent) -> Unit = { event ->
                    if (event.template != null && event.fetcherId.isNotEmpty()) {
                        if (event.fetcherId == TemplateDataFetcher.getKey()) {
                            val templates = dataFetcher.get().templateList
                            val items = listItems()
                            // The shared fetcher may hold more templates than are shown here
                            if (templates.size > (items?.size ?: 0)) {
                                // Shows the fetcher's full list so that the index found below
                                // refers to a shown item.
                                setListItems(templates.map { ItemMapper.toItem(it) })
                            }
                            // Yields -1 when the template is not in the fetcher's list, and -1 is
                            // stored as it is.
                            val index = templates.indexOfFirst { it.templateId == event.template?.templateId }
                            setState { copy(currentItemIndex = index) }
                        }
                    }
                }
                // Delivered on the main dispatcher while this owner is at least STARTED.
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                    this@TemplateViewModel,
                    TemplateSelectedEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false,
                    onTemplateSelected
                )
                return@launch
            }
            // Reached on a non-zero code, missing data or a thrown request. The last case gives a
            // null code and message.
            setState { copy(config = ErrorState(TemplateException(response?.code, response?.message))) }
        }
    }

    /**
     * Fetches again through the fetcher with the filter set by the last refresh. It applies the
     * same end-of-list rule as onRefresh, but a failure leaves the filter untouched.
     */
    override suspend fun onLoadMore(cursor: TemplateCursor): PageResult<TemplateCursor> {
        val response = dataFetcher.fetch().data.templatesData
        val data = response?.data
        if (response != null && response.code == 0 && data != null) {
            // Reaching the total means there is no further page
            if (data.page?.cursor == data.page?.total) {
                return PageResult.complete(data.templates.map { ItemMapper.toItem(it) })
            }
            return PageResult.success(
                next = TemplateCursor(Page(data.page?.cursor ?: 0, 20)),
                data = data.templates.map { ItemMapper.toItem(it) }
            )
        }
        return PageResult.fail(TemplateException(response?.code, response?.message))
    }

    fun applyFilter(category: List<Category>, choice: Map<DefaultFilterChoice, List<EnumAtom>>) {
        val state = currentState
        // Only configured default filters become keys. Choices for other keys are dropped, missing
        // ones become empty lists, and without a config the map is empty.
        val newFilter: FilterState = state.currentFilter.copy(
            category = category,
            choice = state.config()?.defaultFilters?.associateWith { choice[it] ?: emptyList() } ?: emptyMap()
        )
        // An equal filter triggers no reload.
        if (newFilter != state.currentFilter) {
            setState { copy(currentFilter = newFilter) }
            refresh()
        }
    }

    fun setFavoriteOnly(favorite: Boolean) {
        if (favorite) {
            setState { copy(currentFilter = currentState.currentFilter.copy(tab = FavoriteType.FAVORITE)) }
        } else {
            setState { copy(currentFilter = currentState.currentFilter.copy(tab = null)) }
        }
        // Reloads even when the tab already had the requested value.
        refresh()
    }

    override fun onListStateChanged(newListState: AssemListState<TemplateItem>) {
        // Copies the list state into TemplateState so that observers of the state see it.
        setState { copy(listState = newListState) }
    }
}
