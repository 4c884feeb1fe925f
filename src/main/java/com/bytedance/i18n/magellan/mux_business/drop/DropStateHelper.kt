package com.bytedance.i18n.magellan.mux_business.drop

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets a popup's open or closed state: at once on the main thread, else posted to it. */
object DropStateHelper {
    fun <T> setState(liveData: MutableLiveData<T>, state: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = state else liveData.postValue(state)
    }
}
