/*
 * Routes each PixelCopy.request overload through an authorization check before the copy runs. Each
 * public overload builds an EntryInfo with createEntry, attaches the platform class name, the JVM
 * descriptor of the matching PixelCopy overload and its arguments keyed by parameter name, then
 * passes a block to BaseAuthEntry.checkAndCall. Only that block calls the matching
 * ClipboardInvoker method, with the same arguments and a CallContext. No state is kept between
 * calls: every request builds its own entry, and setApiInfo always runs before checkAndCall, so
 * the entry already carries the API details when it is checked.
 */
package com.bytedance.bpea.entry.api.screen.shot

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.Window

import androidx.annotation.RequiresApi

import invoker.ApiInvoker as ClipboardInvoker

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BaseAuthEntry

import util.PairFactory

import codepoint.CodePointInfo as CallContext

import auth.setApiInfo
import entry.EntryCategory
import entry.EntryInfo

/**
 * Holds no instance state; everything lives in the companion object.
 */
class PixelCopyEntry {
    companion object {

        /**
         * Every overload shares the method name "PixelCopy_request" and the single tag
         * "screenShot", so entries from the six overloads differ only in the descriptor and
         * arguments added later by setApiInfo; cert is passed through even when null.
         */
        private fun createEntry(cert: Cert?, methodName: String) : EntryInfo {
            return EntryInfo(
                    cert,
                    methodName,
                    arrayOf("screenShot"),
                    EntryCategory.BPEA_ENTRY.code(),
                    "Collect",
                    0,
            )
        }

        /**
         * The SurfaceView form without a rectangle needs API 24, which matches the minimum level
         * of the platform method it forwards to.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        @JvmStatic
        fun request(
                source: SurfaceView,
                dest: Bitmap,
                listener: PixelCopy.OnPixelCopyFinishedListener,
                listenerThread: Handler,
                cert: Cert?
        ) {
            val entryInfo = createEntry(cert, "PixelCopy_request")
            // The \$ escape keeps Kotlin from reading $OnPixelCopyFinishedListener as a string
            // template, so the descriptor holds the literal nested-class separator. It must stay
            // in step with the parameter list of the invoker call below, since it names the exact
            // platform overload.
            entryInfo.setApiInfo("android/view/PixelCopy", "request(Landroid/view/SurfaceView;Landroid/graphics/Bitmap;Landroid/view/PixelCopy\$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", mapOf(PairFactory.of("source", source), PairFactory.of("dest", dest), PairFactory.of("listener", listener), PairFactory.of("listenerThread", listenerThread)))
            // The invoker is called only inside this block, so whether and when the copy is
            // requested depends on checkAndCall.
            BaseAuthEntry.checkAndCall(entryInfo) {
                ClipboardInvoker.requestFromSurfaceView(source, dest, listener, listenerThread, CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J0Uat9SeALkBitrIQMAwPbFTuodqcJsubFQg==", null))
            }
        }


        /**
         * Overloads that take srcRect need API 26. A null srcRect is forwarded as is, and it is
         * also stored as a null value under the "srcRect" key in the argument map.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JvmStatic
        fun request(
                source: SurfaceView,
                srcRect: Rect?,
                dest: Bitmap,
                listener: PixelCopy.OnPixelCopyFinishedListener,
                listenerThread: Handler,
                cert: Cert?
        ) {
            val entryInfo = createEntry(cert, "PixelCopy_request")
            // Unlike the SurfaceView form without a rectangle, this descriptor includes
            // Landroid/graphics/Rect; between the Surface-type argument and the Bitmap.
            entryInfo.setApiInfo("android/view/PixelCopy", "request(Landroid/view/SurfaceView;Landroid/graphics/Rect;Landroid/graphics/Bitmap;Landroid/view/PixelCopy\$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", mapOf(PairFactory.of("source", source), PairFactory.of("srcRect", srcRect), PairFactory.of("dest", dest), PairFactory.of("listener", listener), PairFactory.of("listenerThread", listenerThread)))
            BaseAuthEntry.checkAndCall(entryInfo) {
                ClipboardInvoker.requestFromSurfaceViewRect(source, srcRect, dest, listener, listenerThread, CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J0Uat9SeALkBitrIQMAwPbFTuodqcJsubFQg==", null))
            }
        }


        /**
         * Takes a raw Surface instead of a SurfaceView but otherwise follows the same three steps
         * as the other overloads.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        @JvmStatic
        fun request(
                source: Surface,
                dest: Bitmap,
                listener: PixelCopy.OnPixelCopyFinishedListener,
                listenerThread: Handler,
                cert: Cert?
        ) {
            val entryInfo = createEntry(cert, "PixelCopy_request")
            entryInfo.setApiInfo("android/view/PixelCopy", "request(Landroid/view/Surface;Landroid/graphics/Bitmap;Landroid/view/PixelCopy\$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", mapOf(PairFactory.of("source", source), PairFactory.of("dest", dest), PairFactory.of("listener", listener), PairFactory.of("listenerThread", listenerThread)))
            // The copy is started only from inside this block, so the check comes first.
            BaseAuthEntry.checkAndCall(entryInfo) {
                ClipboardInvoker.requestFromSurface(source, dest, listener, listenerThread, CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J0Uat9SeALkBitrIQMAwPbFTuodqcJsubFQg==", null))
            }
        }


        /**
         * Combines the Surface source with an optional rectangle, so it needs API 26, like every
         * overload that takes srcRect.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JvmStatic
        fun request(
                source: Surface,
                srcRect: Rect?,
                dest: Bitmap,
                listener: PixelCopy.OnPixelCopyFinishedListener,
                listenerThread: Handler,
                cert: Cert?
        ) {
            val entryInfo = createEntry(cert, "PixelCopy_request")
            entryInfo.setApiInfo("android/view/PixelCopy", "request(Landroid/view/Surface;Landroid/graphics/Rect;Landroid/graphics/Bitmap;Landroid/view/PixelCopy\$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", mapOf(PairFactory.of("source", source), PairFactory.of("srcRect", srcRect), PairFactory.of("dest", dest), PairFactory.of("listener", listener), PairFactory.of("listenerThread", listenerThread)))
            BaseAuthEntry.checkAndCall(entryInfo) {
                ClipboardInvoker.requestFromSurfaceRect(source, srcRect, dest, listener, listenerThread, CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J0Uat9SeALkBitrIQMAwPbFTuodqcJsubFQg==", null))
            }
        }


        /**
         * Both Window overloads need API 26, even this one without a rectangle, because the
         * platform Window variants need that level.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JvmStatic
        fun request(
                source: Window,
                dest: Bitmap,
                listener: PixelCopy.OnPixelCopyFinishedListener,
                listenerThread: Handler,
                cert: Cert?
        ) {
            val entryInfo = createEntry(cert, "PixelCopy_request")
            entryInfo.setApiInfo("android/view/PixelCopy", "request(Landroid/view/Window;Landroid/graphics/Bitmap;Landroid/view/PixelCopy\$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", mapOf(PairFactory.of("source", source), PairFactory.of("dest", dest), PairFactory.of("listener", listener), PairFactory.of("listenerThread", listenerThread)))
            // The Window is forwarded without change; the block is the only place where the
            // invoker sees it.
            BaseAuthEntry.checkAndCall(entryInfo) {
                ClipboardInvoker.requestFromWindow(source, dest, listener, listenerThread, CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J0Uat9SeALkBitrIQMAwPbFTuodqcJsubFQg==", null))
            }
        }


        /**
         * Last overload: a Window source with an optional rectangle, which is also passed through
         * unchanged when null.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JvmStatic
        fun request(
                source: Window,
                srcRect: Rect?,
                dest: Bitmap,
                listener: PixelCopy.OnPixelCopyFinishedListener,
                listenerThread: Handler,
                cert: Cert?
        ) {
            val entryInfo = createEntry(cert, "PixelCopy_request")
            entryInfo.setApiInfo("android/view/PixelCopy", "request(Landroid/view/Window;Landroid/graphics/Rect;Landroid/graphics/Bitmap;Landroid/view/PixelCopy\$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", mapOf(PairFactory.of("source", source), PairFactory.of("srcRect", srcRect), PairFactory.of("dest", dest), PairFactory.of("listener", listener), PairFactory.of("listenerThread", listenerThread)))
            BaseAuthEntry.checkAndCall(entryInfo) {
                // Every overload passes the same CallContext string, so the call site cannot tell
                // the six overloads apart from it alone; the descriptor set earlier is what tells
                // them apart.
                ClipboardInvoker.requestFromWindowRect(source, srcRect, dest, listener, listenerThread, CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J0Uat9SeALkBitrIQMAwPbFTuodqcJsubFQg==", null))
            }
        }


    }
}
