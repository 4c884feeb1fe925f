// Stand-in for the hybrid kit's global-props service: hands the app's global props to a kit view.
package service

import app.hybrid.kit.KitView

interface GlobalPropsService {
    fun updateGlobalProps(kitView: KitView, globalProps: Map<String, Any>?)

    fun initGlobalProps(kitView: KitView, globalProps: Map<String, Any>?)
}
