package hh1

/** The scene a verify page was opened for, as its "scene" argument names it ("2sv_setting", ...). */
class SceneChain(val scene: String)
