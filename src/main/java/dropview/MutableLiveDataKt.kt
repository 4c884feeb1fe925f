/*
 * Assigns only when the new value differs by equals, so observers get no notification for a
 * repeated value.
 */
package dropview

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.setIfChanged(t: T) {
    if (this.value != t) {
        this.value = t
    }
}
