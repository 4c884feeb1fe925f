package component

import lifecycle.ActivityComponent

/** One of the components that every AbsActivity is built with. */
class TooltipBundle : ActivityComponent
