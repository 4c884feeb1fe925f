/*
 * Compares the calling thread with the main Looper's thread by identity.
 */
package app.core

import android.os.Looper

/**
 * 判断当前线程是否为主线程
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper().thread == Thread.currentThread()
}
