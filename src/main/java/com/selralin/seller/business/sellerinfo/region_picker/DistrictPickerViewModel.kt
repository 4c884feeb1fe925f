/*
 * Drives a step-by-step district picker. In the state, select is the chosen path from the top
 * down, level is the current depth, and regionListData holds the child districts shown at that
 * depth. initDistrict, selectDistrict and setLevel each set loading, fetch the relevant parent's
 * children from the repository on the main dispatcher, and then write success or error. A district
 * whose id is already cached joins the path with no fetch, and that path is also posted to
 * districtList.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.MutableLiveData
import app.diagnostics.Ensure
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import logistics.ListDistrictsData
import logistics.data.District
import region.picker.RegionPickerRepo
import region.picker.DistrictRepo
import region.picker.DistrictSelection
import region.picker.RegionPickerState
import repository.RepositoryHolder
import repository.ViewModelDelegates

class DistrictPickerViewModel: AssemViewModel<RegionPickerState>() {

  private val store: RepositoryHolder<DistrictRepo> by ViewModelDelegates.repository(this, RegionPickerRepo::class)

  /**
   * Set only by applySelection; postValue allows posting from any thread.
   */
  val districtList = MutableLiveData<List<District>>()

  override fun initialState(): RegionPickerState {
    return RegionPickerState()
  }

  /**
   * Replaces every entry from position level onward with district, loads its children and moves
   * one level deeper; e.g. select [A, B, C], level 1 and district D give path [A, D] and, on
   * success, level 2.
   */
  private suspend fun chooseDistrict(district: District, select: List<District>, level: Int) {
    setStateInternal { clearState(this) }
    val newSelect = select.toMutableList().run {
      subList(0, level).plus(district)
    }
    val res = store.get().fetchDistricts(district.geonameId, newSelect)
    setStateInternal { withDistrictData(res, level, newSelect, this) }
  }

  /**
   * False when the path has no entry above the item's level; an uncached parent counts as having
   * no children.
   */
  fun containsRegion(regionItem: DistrictSelection): Boolean {
    val region = currentState.select.getOrNull(regionItem.level - 1) ?: return false
    val l = store.get().getDistrictData(region.geonameId)?.districts ?: emptyList()
    return l.any { it.geonameId == regionItem.district.geonameId }
  }

  fun initDistrict(initDistrict: List<District>) {
    setStateInternal { withInitialList(initDistrict, this) }
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      // A path of one entry or none skips the walk-back and only loads children for that depth.
      if (initDistrict.size > 1) {
        initFullDistrictList(initDistrict.size - 1, initDistrict)
      } else {
        setLevel(initDistrict.size)
      }
    }
  }

  /**
   * Shows the children of list[level - 1], walking up a level whenever they come back empty; e.g.
   * [Country, Province, City] with level 2 fetches Province's children with path [Country,
   * Province].
   */
  fun initFullDistrictList(level: Int, list: List<District>) {
    var tempLevel = level - 1
    if (tempLevel < 0) {
      Ensure.ensureNotReachHere("level is less than 0")
      return
    }
    setStateInternal { clearStateForLevel(this) }
    val district = list.getOrNull(tempLevel)
    // An out-of-range level gives an empty path instead of throwing.
    val regionList = if (level in 0..list.size) {
      list.subList(0, level)
    } else {
      emptyList()
    }
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      val data = store.get().fetchDistricts(district?.geonameId, regionList)
      if (data == null) {
        setStateInternal { setErrorState(this) }
        return@launch
      }
      if (data.districts.isEmpty()) {
        // No children at this level: retry one level higher
        initFullDistrictList(level - 1, regionList)
      } else {
        // City stays selected only if it is among Province's children; otherwise the path ends at
        // Province.
        val isDuplicated = data.districts.map { it.geonameId }.contains(list.last().geonameId)
        if (!isDuplicated) {
          setStateInternal { setStateWithListExceptLast(list, level, data, this) }
        } else {
          setStateInternal { setStateWithList(list, level, data, this) }
        }
      }
    }
  }

  fun hasData(geoId: String?): Boolean {
    if (geoId == null) return false
    return store.get().isDistrictCached(geoId)
  }

  /**
   * A cached district is applied at once; re-picking the entry already at index reloads its
   * children; any other pick truncates the path at index and fetches.
   */
  fun selectDistrict(district: District, index: Int) {
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher){
      if (hasData(district.geonameId)) {
        setStateInternal { applySelection(district, this) }
        return@launch
      }
      val currentId = currentState.select.getOrNull(index)?.geonameId
      if (currentId == district.geonameId) {
        setLevel(index + 1)
      } else {
        chooseDistrict(district, currentState.select, index)
      }
    }
  }

  /**
   * If the current last entry is cached it is swapped for district, so repeated cached picks
   * replace one another; otherwise district is appended.
   */
  private fun applySelection(district: District, state: RegionPickerState): RegionPickerState {
    val selected = state.select.toMutableList()
    val lastId = state.select.lastOrNull()?.geonameId
    // A cached last entry is replaced instead of appended to
    if (hasData(lastId)) {
      selected.removeLast()
      selected.add(district)
    } else {
      selected.add(district)
    }
    val firstName = selected.firstOrNull()?.name
    // Fills a missing first-entry name from the store; selected cannot be empty here because
    // district was just added.
    if (firstName.isNullOrEmpty()) {
      val firstDistrict = selected.first()
      val name = store.get().getDistrictName(firstDistrict.geonameId ?: "")
      selected[0] = firstDistrict.copy(name = name)
    }

    districtList.postValue(selected)

    return state.copy(
      select = selected,
      loading = SuccessState(Any())
    )
  }

  /**
   * Loads the children of select[level - 1] but leaves the path unchanged; level 0 passes a null
   * parent id and an empty path.
   */
  fun setLevel(level: Int) {
    subscribeState {
      setStateInternal { clearStateForSet(this) }
      val district = it.select.getOrNull(level - 1)
      val list = if (level in 0..it.select.size) {
        it.select.subList(0, level)
      } else {
        emptyList()
      }
      viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
        val data = store.get().fetchDistricts(district?.geonameId, list)
        if (data == null) {
          setStateInternal { setErrorState(this) }
          return@launch
        }
        setStateInternal { setLevelWithData(level, data, this) }
      }
    }
  }

  /**
   * This and the next two helpers are identical: they change only loading.
   */
  private fun clearState(state: RegionPickerState): RegionPickerState {
    return state.copy(
      loading = LoadingState()
    )
  }

  private fun clearStateForLevel(state: RegionPickerState): RegionPickerState {
    return state.copy(
      loading = LoadingState()
    )
  }

  private fun clearStateForSet(state: RegionPickerState): RegionPickerState {
    return state.copy(
      loading = LoadingState()
    )
  }

  private fun setStateWithList(list: List<District>, level: Int, data: ListDistrictsData, state: RegionPickerState): RegionPickerState {
    return state.copy(
      select = list,
      level = level,
      loading = SuccessState(Any()),
      regionListData = data
    )
  }

  /**
   * Level advances because the chosen district becomes the parent being listed; a null result
   * becomes error state.
   */
  private fun withDistrictData(data: ListDistrictsData?, level: Int, list: List<District>, state: RegionPickerState): RegionPickerState {
    if (data != null) {
      return state.copy(
        select = list,
        level = level + 1,
        loading = SuccessState(Any()),
        regionListData = data
      )
    }
    return setErrorState(state)
  }

  /**
   * Needs a non-empty list, since subList(0, size - 1) throws on an empty one.
   */
  private fun setStateWithListExceptLast(list: List<District>, level: Int, data: ListDistrictsData, state: RegionPickerState): RegionPickerState {
    return state.copy(
      select = list.subList(0, list.size - 1),
      level = level,
      loading = SuccessState(Any()),
      regionListData = data
    )
  }

  private fun setLevelWithData(level: Int, data: ListDistrictsData, state: RegionPickerState): RegionPickerState {
    return state.copy(
      level = level,
      loading = SuccessState(Any()),
      regionListData = data
    )
  }

  private fun setErrorState(state: RegionPickerState): RegionPickerState {
    return state.copy(
      loading = ErrorState(Throwable())
    )
  }

  /**
   * Sets only the path; level and loading wait for the follow-up fetch.
   */
  private fun withInitialList(list: List<District>, state: RegionPickerState): RegionPickerState {
    return state.copy(
      select = list
    )
  }
}
