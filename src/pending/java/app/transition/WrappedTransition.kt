/*
 * Holds an AnimationTransition that only subclasses set and addSafAnimation passes straight on.
 */
package app.transition

import animation.AnimationTransition

open class WrappedTransition : ComplaintSource {
    lateinit var transition: AnimationTransition
        protected set
}
