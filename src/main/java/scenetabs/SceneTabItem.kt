package scenetabs

/** One scene tab: the scene's title. */
data class SceneTabItem(val title: String)
