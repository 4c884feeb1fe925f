/*
 * Wraps an NLERuntime, built lazily from the media config and editor, and binds it at construction
 * to either a SurfaceView or a TextureView. The companion factories call
 * NLEInitializer.initialize() first and then the matching constructor. The workspace overload
 * builds a fresh NLEMediaConfig, sets its workspace and forwards to the SurfaceView overload. The
 * runtime is created on first access, which for a SurfaceView session happens in the init block.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import android.view.SurfaceView
import android.view.TextureView
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import nleinit.NLEInitializer
import nleruntime.NLERuntime

/**
 * NLE Media Session
 */
class NLEMediaSessionPublic(
    private val mediaConfig: NLEMediaConfig,
    private var view: SurfaceView?,
    private val nleEditor: NLEEditor?,
    private val enableRender: Boolean
) {
    /**
     * API list of runtime domain.
     */
    private val runtime by lazy {
        NLERuntime(mediaConfig, nleEditor)
    }

    /**
     * With a non-null view, both steps run: the holder's surface, if present, goes straight to the
     * player, and then the view itself is bound through the surface API. With a null view, nothing
     * happens here.
     */
    init {
        //手动绑定surface
        view?.holder?.surface?.let {
            runtime.playerApi().getPlayer()?.setSurface(it, enableRender)
        }

        //自动绑定surface
        view?.let {
            runtime.surfaceApi().bindSurfaceView(it, enableRender)
        }
    }

    /**
     * 用于使用TextureView渲染，此处用于后续使用
     */
    private var textureView: TextureView? = null
    constructor(
        mediaConfig: NLEMediaConfig,
        textureView: TextureView,
        nleEditor: NLEEditor?,
        enableRender: Boolean
    ) : this(mediaConfig, null, nleEditor, enableRender) {
        this.textureView = textureView

        // The primary constructor got a null view, so this call is the only binding for a
        // TextureView session.
        runtime.surfaceApi().bindTextureView(textureView, enableRender)
    }

    companion object {
        /**
         * 初始化NLE 资源
         */
        private fun initialize() {
            NLEInitializer.initialize()
        }

        fun create(
            workSpace: String,
            surface: SurfaceView?,
            nleEditor: NLEEditor? = null,
            enableRender: Boolean = true
        ): NLEMediaSessionPublic {
            val config = NLEMediaConfig()
            config.setWorkSpace(workSpace)
            return create(config, surface, nleEditor, enableRender)
        }

        fun create(
            mediaConfig: NLEMediaConfig,
            view: SurfaceView?,
            nleEditor: NLEEditor? = null,
            enableRender: Boolean = true
        ): NLEMediaSessionPublic {
            initialize()
            return NLEMediaSessionPublic(mediaConfig, view, nleEditor, enableRender)
        }

        fun create(
            mediaConfig: NLEMediaConfig,
            textureView: TextureView,
            nleEditor: NLEEditor? = null,
            enableRender: Boolean = true
        ): NLEMediaSessionPublic {
            initialize()
            return NLEMediaSessionPublic(mediaConfig, textureView, nleEditor, enableRender)
        }
    }
}
