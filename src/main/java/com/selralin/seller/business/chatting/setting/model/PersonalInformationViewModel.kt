/*
 * Loads a seller's customer-service profile (nickname and avatar), tracks the user's edits against
 * it, uploads a newly picked photo and submits the changes, reporting all progress through
 * PersonalInformationState. getPersonalInformation fetches the profile and seeds the private
 * nickName and imageUrl fields, updateProfile overwrites those fields and recomputes
 * contentChanged, and submit sends whatever they hold. The photo flow uploads an image and
 * publishes the result in media and imageLoadState without touching imageUrl. Page loading is
 * guarded by pageStatus and submission by status, so the two requests track progress separately.
 */
package com.selralin.seller.business.chatting.setting.model

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.AssemViewModel
import seller.chat.setting.CustomerServiceSettingApi
import seller.chat.setting.SettingInfoRepo
import error.report.PageError
import executor.ExecutorDispatchers
import gallery.media.MediaProcessor
import gallery.media.MediaSelectBuilder
import kotlinx.coroutines.launch
import rr.MediaSource
import app.mediaupload.MediaSource2
import app.mediaupload.MediaUploadHelper
import app.mediaupload.UploadResult
import app.state3.ImageLoadState
import app.loadstate.LoadState
import app.state3.PageStatus
import app.state3.PersonalInformationState
import app.state3.isDefaultOrSuccess
import repository.RepositoryHolder
import repository.ViewModelDelegates

class PersonalInformationViewModel : AssemViewModel<PersonalInformationState>() {
    private val repository: RepositoryHolder<CustomerServiceSettingApi> by ViewModelDelegates.repository(this, SettingInfoRepo::class)
    /**
     * Working copies of the values that submit sends; both start empty and are filled from the
     * server response or by updateProfile.
     */
    private var nickName: String = ""
    private var imageUrl: String = ""

    override fun initialState(): PersonalInformationState {
        return PersonalInformationState(
            pageStatus = PageStatus.INIT,
            status = LoadState.INIT,
            contentChanged = false
        )
    }

    fun getPersonalInformation() {
        subscribeState { state ->
            //正在加载中
            if (state.pageStatus == PageStatus.LOADING) return@subscribeState
            // Setting LOADING before the request starts lets the check above drop repeated calls
            // while a fetch is in flight.
            setState {
                copy(pageStatus = PageStatus.LOADING)
            }
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    val response =
                        repository.get().getCustomerServiceInfo()
                    // A null code matches no branch and falls to the LOAD_ERROR case, recorded as
                    // -1.
                    when (response.code) {
                        // Both codes show the permission-denied page, but the stored error always
                        // carries 45101004 whichever one arrived.
                        10060,
                        45101004 -> {
                            setState {
                                copy(pageStatus = PageStatus.PERMISSION_DENIED, error = PageError(45101004, response.message ?: ""))
                            }
                        }

                        0 -> {
                            setState {
                                val data = response.data
                                if (data != null) {
                                    // When a review status counts as default or success, the
                                    // approved value is shown; otherwise the content under review
                                    // is used, so a pending nickname "Bo" replaces an approved
                                    // "Ann".
                                    nickName = if (isDefaultOrSuccess(data.nickNameReview.status.toInt())) {
                                        data.nickName
                                    } else {
                                        data.nickNameReview.content
                                    }
                                    imageUrl = if (isDefaultOrSuccess(data.avatarReview.status.toInt())) {
                                        data.avatar
                                    } else {
                                        data.avatarReview.content
                                    }
                                }
                                // SUCCESS is set even when data is null; nickName and imageUrl
                                // then keep their earlier values.
                                copy(
                                    pageStatus = PageStatus.SUCCESS,
                                    personalInformationData = response.data
                                )
                            }
                        }

                        else -> {
                            setState {
                                copy(
                                    pageStatus = PageStatus.LOAD_ERROR,
                                    error = PageError(response.code ?: -1, response.message ?: "")
                                )
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Any thrown exception, including a network failure, ends in LOAD_ERROR with a
                    // fixed -1 code, so the page leaves LOADING.
                    setState { copy(pageStatus = PageStatus.LOAD_ERROR, error = PageError(-1, "exception error")) }
                }
            }
        }
    }

    fun selectPhoto(activity: FragmentActivity){
        // Resets the upload state so the page doesn't show the result of an earlier pick.
        setState {
            copy(imageLoadState = ImageLoadState.INIT)
        }
        MediaSelectBuilder().apply {
            title = "personal_info"
            mMediaSelectListener = (object: MediaProcessor{

                // The picked media arrive through this callback; only the first item is used, and
                // only an image is uploaded.
                override suspend fun deleteMedias(medias: List<MediaSource>) {
                    val first = medias.first()
                    if(first is MediaSource.Image){
                        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                            // The upload runs in its own coroutine on the main dispatcher; any
                            // result other than an ImageResult counts as a failed upload.
                            val uploadResult = MediaUploadHelper.uploadImage(params = MediaSource2.ImageSource(first.localPath, true), uploadFrom = "personal_info")
                            if(uploadResult is UploadResult.ImageResult){
                                setState {
                                    copy(media = uploadResult, imageLoadState = ImageLoadState.SUCCESS)
                                }
                            }else{
                                setState {
                                    copy(imageLoadState = ImageLoadState.LOAD_ERROR)
                                }
                            }

                        }
                    }else{
                        // Picking a non-image item reports the same LOAD_ERROR as a failed upload.
                        setState {
                            copy(imageLoadState = ImageLoadState.LOAD_ERROR)
                        }
                    }

                }

                override fun cancel() {
                }
            })
            isShowCamera = true
        }.launch(activity)
    }

    /**
     * A null argument keeps the current value, so the nickname and the avatar can be edited
     * separately.
     */
    fun updateProfile(nickName: String? = null, imageUrl: String? = null){
        if(nickName != null){
            this.nickName = nickName
        }
        if(imageUrl != null){
            this.imageUrl = imageUrl
        }
        subscribeState { state ->
            state.personalInformationData?.let { data ->
                val finalNickName = if (isDefaultOrSuccess(data.nickNameReview.status.toInt())) {
                    data.nickName
                } else {
                    data.nickNameReview.content
                }
                val finalAvatarUrl = if (isDefaultOrSuccess(data.avatarReview.status.toInt())) {
                    data.avatar
                } else {
                    data.avatarReview.content
                }
                val nickNameChange = this.nickName != finalNickName
                val avatarChanged = this.imageUrl != finalAvatarUrl
                setState {
                    // An empty nickname always blocks saving; for example, with "Ann" shown,
                    // typing "Bo" sets contentChanged true, while clearing the field sets it false
                    // even if the avatar changed.
                    copy(contentChanged = (nickNameChange || avatarChanged) && this@PersonalInformationViewModel.nickName.isNotEmpty())
                }
            }
        }
    }

    fun submit() {
        subscribeState { state ->
            //正在加载中
            if (state.status == LoadState.LOADING) return@subscribeState
            setState {
                copy(status = LoadState.LOADING)
            }
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    // Sends the working nickName and imageUrl as they stand, whether or not
                    // updateProfile has changed them.
                    val response = repository.get().updateShopProfile(nickName, imageUrl)
                    when (response.code) {
                        0 -> {
                            setState {
                                copy(status = LoadState.SUCCESS)
                            }
                        }

                        else -> {
                            setState {
                                copy(status = LoadState.FAIL, error = PageError(response.code ?: -1, response.message ?: ""))
                            }
                        }
                    }

                } catch (e: Exception) {
                    // A thrown exception is reported like a failed response, as FAIL with code -1.
                    setState { copy(status = LoadState.FAIL, error = PageError(-1, "exception error")) }
                }
            }
        }
    }
}
