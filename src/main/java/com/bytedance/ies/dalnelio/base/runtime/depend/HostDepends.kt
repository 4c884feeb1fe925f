package com.bytedance.ies.dalnelio.base.runtime.depend

import android.app.Activity
import android.app.Application
import android.content.Context
import app.locator2.ServiceLocator
import app.payload.AdLogEvent
import app.payload.PickerFlags
import app.payload.SettingItem
import app.payload.TextHolder
import app.payload.TypedKeyValue
import hostapi.JsbInfo
import media.ChooseMediaParams
import media.ChooseMediaResults
import hostapi.RouteOpenHandler
import dalnelio.BridgeType
import java.util.concurrent.ExecutorService
import org.json.JSONObject

/** The host's thread pools for the bridge kit's background work. */
interface IHostThreadPoolExecutorDepend {
    /** The pool for ordinary background work, or null to use the kit's own. */
    val normalThreadExecutor: ExecutorService?
}

/** The host's container facts for the bridge kit: the calling page's container id, its observer events. */
interface IHostFrameworkDepend {
    /** The id of the container the page's services belong to; null when the host knows none. */
    fun getContainerID(contextProviderFactory: ServiceLocator?): String? = null

    /** Hands an event to the page's observers; the host may ignore it. */
    fun addObserverEvent(
        contextProviderFactory: ServiceLocator?,
        eventName: String,
        observerIDs: List<String>,
        datas: List<JSONObject>
    ) {}
}

// The other depends the host hands the bridge kit's runtime (XBaseRuntime).

/** The host's log: x.reportADLog hands the page's ad event to it, with the callback that answers the page. */
interface IHostLogDepend {
    /** A bridge call's error; the host may ignore it. */
    fun reportJSBError(contextProviderFactory: ServiceLocator?, data: Map<String, Any?>) {}

    /** A bridge request's fetch error; the host may ignore it. */
    fun reportJSBFetchError(contextProviderFactory: ServiceLocator?, data: Map<String, Any?>) {}

    fun customReportJSBInfo(bridgeActiveEvent: JsbInfo) {}

    /** Sends the page's app-log event under [eventName] with its params. */
    fun onEventV3Map(contextProviderFactory: ServiceLocator?, eventName: String, params: Map<String, String>?) {}

    /** Adds the host's common params to a request's [params]. */
    fun putCommonParams(params: Map<String, String>, isApi: Boolean) {}

    fun handleReportADLog(
        contextProviderFactory: ServiceLocator?,
        name: String,
        params: AdLogEvent,
        callback: IReportADLogResultCallback,
        type: BridgeType
    )
}

/** The host's media for the bridge kit: x.chooseMedia hands it the page's request, and it answers the files taken. */
interface IHostMediaDepend {
    fun handleJsInvoke(context: Context, params: ChooseMediaParams, callback: IChooseMediaResultCallback)
}

/** The answer to a page's x.chooseMedia: the files taken, or why none. */
interface IChooseMediaResultCallback {
    fun onSuccess(result: ChooseMediaResults)

    fun onFailure(code: Int, msg: String)
}

interface IHostOpenDepend

/** The host app's facts for the bridge kit: its context, names, versions, language and settings. */
interface IHostContextDepend {
    fun getApplicationContext(): Context = getApplication().applicationContext

    fun getApplication(): Application

    fun getFullLanguage(): String

    /** The app settings of [settingKeys] that the host holds, in their order. */
    fun getSettings(settingKeys: List<TypedKeyValue>): List<SettingItem>

    fun getChannel(): String

    fun getSkinType(): String

    fun getSkinName(): String

    fun getDeviceId(): String

    fun getVersionCode(): Long

    fun getAppName(): String

    fun getLanguage(): String

    fun getVersionName(): String

    fun getPPEChannel(): String

    fun getBoeChannel(): String

    fun getUpdateVersion(): String

    fun isDebuggable(): Boolean

    fun isTeenMode(): Boolean

    fun getCurrentTelcomCarrier(): String?

    fun isPPEEnable(): Boolean

    fun isBoeEnable(): Boolean

    fun getAppId(): Int

    fun getExactAppId(): Int

    fun getPackageName(): String
}

/** The host's own look for the bridge kit's UI; a depend that answers true has shown it. */
interface IHostStyleUIDepend {
    /** Shows the page's toast in the host's style; null or false leaves it to the kit's default. */
    fun showToast(toastBuilder: ToastBuilder, contextProviderFactory: ServiceLocator?): Boolean? = null

    /** Shows a loading view with the page's text; null leaves it to the kit. */
    fun showLoading(text: TextHolder, serviceLocator: ServiceLocator?): Boolean? = null

    fun hideLoading(text: PickerFlags, serviceLocator: ServiceLocator?): Boolean? = null

    /** Shows the page's action sheet, answering [listener]; anything but true is not shown. */
    fun showActionSheet(builder: ActionSheetBuilder, listener: ShowActionSheetListener): Boolean? = null

    /** Shows the page's dialog; null or false leaves it to the kit's default UI. */
    fun showDialog(builder: DialogBuilder): Boolean? = null
}

/** The host's router for the bridge kit: opens a page's schema, closes its view. */
interface IHostRouterDepend {
    fun openSchema(
        contextProviderFactory: ServiceLocator?,
        schema: String,
        extraParams: Map<String, Any>,
        platformType: BridgeType,
        context: Context?
    ): Boolean

    fun closeView(
        contextProviderFactory: ServiceLocator?,
        type: BridgeType,
        containerID: String?,
        animated: Boolean
    ): Boolean

    fun provideRouteOpenHandlerList(contextProviderFactory: ServiceLocator?): List<RouteOpenHandler> = emptyList()

    fun provideRouteOpenExceptionHandler(contextProviderFactory: ServiceLocator?): RouteOpenHandler? = null
}

/** The host's signed-in user for the bridge kit: who it is, whether signed in, and signing in and out. */
interface IHostUserDepend {
    fun getAvatarURL(): String?

    fun getBoundEmail(): String?

    fun getBoundPhone(): String?

    /** The third-party platforms the account is bound to. */
    fun getBoundThirdPartyPlatforms(): List<String>?

    fun getNickname(): String?

    fun getSecUid(): String?

    fun getUniqueID(): String?

    fun getUserId(): String

    fun getUserModelExt(): UserModelExt?

    fun hasLogin(): Boolean

    fun isCurUserOrgAccount(): Boolean

    fun isOrgAccConvInterPeriod(): Boolean

    fun login(activity: Activity, loginStatusCallback: a_2, extraData: Map<String, String>?)

    fun login(activity: Activity, loginStatusCallback: a_2, extraData: Map<String, String>?, params: LoginParamsExt)

    fun logout(activity: Activity, logoutStatusCallback: b_2, extraData: Map<String, String>?)

    /** More of the user's model than the getters give; the host may give none. */
    class UserModelExt

    /** More of a sign-in request than the page's extra data. */
    class LoginParamsExt

    /** The answer to a sign-in request. */
    interface a_2 {
        fun onSuccess()
    }

    /** The answer to a sign-out request: done, or failed ([a]). */
    interface b_2 {
        fun onSuccess()

        fun a()
    }
}
