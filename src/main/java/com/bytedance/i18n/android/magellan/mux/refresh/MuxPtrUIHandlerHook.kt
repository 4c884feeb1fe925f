/*
 * Abstract Runnable base class with an empty companion object and no members.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

abstract class MuxPtrUIHandlerHook : Runnable {

    companion object
}
