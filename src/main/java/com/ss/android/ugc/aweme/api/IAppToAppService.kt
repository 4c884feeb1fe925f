/*
 * Declares two integer constants in the companion object of IAppToAppService.
 */
package com.ss.android.ugc.aweme.api

interface IAppToAppService {
    companion object {
        const val ADD_IMAGES_TO_GALLERY = 1207966465
        const val SYSTEM_SETTINGS = 1207965697
    }
}
