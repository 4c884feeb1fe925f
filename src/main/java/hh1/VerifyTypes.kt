package hh1

/** Reads a verify page's scene argument into its [SceneChain]. */
object VerifyTypes {
    fun parseChain(scene: String): SceneChain = SceneChain(scene)
}
