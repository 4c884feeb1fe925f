/*
 * Joins the lifecycle base with empty-default activity lifecycle callbacks for subclasses.
 */
package app.lifecycle6

import app.lifecycle.LifecycleBase

public abstract class ActivityLifecycleBase(
) : LifecycleBase(), ActivityLifecycleListener
