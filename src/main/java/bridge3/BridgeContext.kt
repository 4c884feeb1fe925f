package bridge3

import android.app.Activity
import android.content.Context
import android.view.View

interface BridgeContext {

  fun <T> getService(clazz: Class<T>): T?

  fun getContext(): Context?

  fun getView(): View?

  fun getActivity(): Activity?

  fun getContainerId(): String?
}
