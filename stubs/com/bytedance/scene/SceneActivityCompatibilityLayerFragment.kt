// Stand-in for the Scene navigation SDK: the fragment that hosts scenes inside an activity.
package com.bytedance.scene

import androidx.fragment.app.Fragment

open class SceneActivityCompatibilityLayerFragment : Fragment()
