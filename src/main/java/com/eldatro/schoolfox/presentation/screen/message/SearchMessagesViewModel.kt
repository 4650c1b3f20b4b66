/*
 * Drives a message search screen: typed queries fetch matching messages, and a tab filters them
 * into all, sent or received. onQueryChanged stores the query, cancels any earlier search and
 * loads the first page of results through GetMessagesUseCase into the inherited messagesLiveData.
 * searchMessages recombines that list with the selected tab whenever either changes. A filter list
 * is built from SearchFilter with the constructor's filter preselected. Clicking a filter or
 * pressing back emits a SearchFilter through one-shot actions for the screen to handle.
 */
package com.eldatro.schoolfox.presentation.screen.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.MessagesSearchFilterItem
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * filter is compared against SearchFilter ordinals, so a value matching no entry leaves every item
 * unchecked and makes onBackPressed emit null.
 */
class SearchMessagesViewModel(val filter: Int, private val getMessagesUseCase: GetMessagesUseCase) :
    BaseMessagesViewModel() {
    enum class SearchTab {
        ALL,
        SENT,
        RECEIVED;
    }

    private val currentSearchTabLiveData = MutableLiveData(SearchTab.ALL)
    private val filterListLiveData = MutableLiveData<List<MessagesSearchFilterItem>>()
    private val closeSearchActivityActionLiveData = ActionLiveData<SearchFilter>()
    private val backPressedSearchActivityActionLiveData = ActionLiveData<SearchFilter>()
    private var searchJob: Job? = null
    /**
     * True only while the query is blank, so "" or "   " enables it and "abc" disables it.
     */
    private val resultFilterEnabled: LiveData<Boolean> =
        Transformations.map(searchQueryLiveData) { input -> input.isBlank() }

    /**
     * Re-evaluates when either the loaded messages or the selected tab changes, splitting results
     * by isOwned without fetching again.
     */
    private val searchMessages: LiveData<List<MessageInfoItem>> =
        CombinedLiveData(
            liveDatas = arrayOf(
                messagesLiveData,
                currentSearchTabLiveData,
            )
        ) { data ->
            val messages = data[0] as List<MessageInfoItem>
            val currentTab = data[1] as SearchTab
            when (currentTab) {
                SearchTab.ALL -> messages
                SearchTab.SENT -> messages.filter { it.isOwned }
                SearchTab.RECEIVED -> messages.filter { it.isOwned.not() }
            }
        }

    init {
        // The base filters are reset to NONE before onLoad, so loading starts unfiltered.
        searchFilterLiveData.value = SearchFilter.NONE
        currentTabLiveData.value = MessagesFilter.NONE
        onLoad(false)
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        // Each load clears the query, which also turns resultFilterEnabled back on.
        searchQueryLiveData.value = ""
        initListOfFilters()
    }

    @Suppress("DEPRECATION")
    private fun initListOfFilters() {
        val checkedFilter =
            SearchFilter.values().firstOrNull { filterItem -> filterItem.ordinal == filter }
        filterListLiveData.value = SearchFilter.values().asList().mapNotNull { filterItem ->
            if (filterItem.ordinal == SearchFilter.NONE.ordinal) return@mapNotNull null
            MessagesSearchFilterItem(
                id = filterItem.ordinal,
                title = filterItem.title,
                isChecked = checkedFilter != null && filterItem.ordinal == checkedFilter.ordinal,
            )
        }
    }

    fun onSearchMessageClick(item: MessageInfoItem) {
        openMessageActionLiveData.value = Pair(
            item.id,
            pupilIdLiveData.value ?: ""
        )
    }

    fun getSearchFilterList(): LiveData<List<MessagesSearchFilterItem>> = filterListLiveData

    fun getCloseSearchActivityAction(): LiveData<SearchFilter> = closeSearchActivityActionLiveData

    fun getBackPressedSearchActivityAction(): LiveData<SearchFilter> =
        backPressedSearchActivityActionLiveData

    /**
     * Every query change restarts paging at page 1.
     */
    fun onQueryChanged(query: String) {
        pageNumberLiveData.value = 1
        searchQueryLiveData.value = query
        // Cancelling the earlier job keeps a slow, stale search from overwriting results for a
        // newer query.
        searchJob?.cancel()
        if (query.isBlank()) {
            // A blank query clears results locally with no request.
            messagesLiveData.value = emptyList()
        } else {
            searchJob = viewModelScope.launch {
                // The search ignores tab and filter here; tab splitting happens later in
                // searchMessages.
                messagesLiveData.value = getMessagesUseCase(
                    params = GetMessagesUseCase.Params(
                        pageNumber = 1,
                        withSync = false,
                        filter = MessagesFilter.NONE,
                        searchFilter = SearchFilter.NONE,
                        searchQuery = query
                    )
                ).getValueOrNull() ?: return@launch
            }
        }
    }

    fun getResultFilterEnabled(): LiveData<Boolean> = resultFilterEnabled

    fun setCurrentSearchTab(position: Int) {
        // Position 0 maps to ALL and 1 to SENT; any other position, such as 2, 7 or -1, falls to
        // RECEIVED.
        currentSearchTabLiveData.value = when (position) {
            SearchTab.ALL.ordinal -> SearchTab.ALL
            SearchTab.SENT.ordinal -> SearchTab.SENT
            else -> SearchTab.RECEIVED
        }
    }

    fun getSearchMessages(): LiveData<List<MessageInfoItem>> = searchMessages

    fun onFilterClick(itemSearch: MessagesSearchFilterItem) {
        // The item's id is an ordinal; an id matching no SearchFilter emits null.
        closeSearchActivityActionLiveData.value =
            SearchFilter.values()
                .firstOrNull { filterItem -> filterItem.ordinal == itemSearch.id }
    }

    fun onBackPressed() {
        // Emits the filter given at construction; onFilterClick never changes it.
        backPressedSearchActivityActionLiveData.value =
            SearchFilter.values().firstOrNull { filterItem -> filterItem.ordinal == filter }
    }
}
