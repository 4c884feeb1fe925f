/*
 * Startup styling entry point: registers fonts with the given context, then button and surface
 * component styles, then installs and registers global styles, in that order.
 */
package app.init2

import android.content.Context
import app.font.TikTokFontConfig as FontConfig
import app.style.register
import app.theme.registerButtonStyles
import app.theme.registerSurfaceStyles
import app.ui.style.install

object AppInitializer {
    /**
     * 初始化字体与组件样式。
     */
    fun initialize(context: Context) {

        // 字体初始化
        FontConfig.registerFonts(context)

        // 注册组件样式
        registerButtonStyles()
        registerSurfaceStyles()

        // 全局样式
        install()

        register()
    }
}
