/*
 * Illegal-state error whose default message covers reaching a fragment-scoped AssemViewModel after
 * that fragment is destroyed.
 */
package app.assem.errors

class VmScopeDestroyedException(
    message: String = "Can't access AssemViewModel with VMScope.Fragment after the nearest " +
        "fragment is destroy of this Assem." +
        "You can set createViewModelDirectly = true when create this VM."
) : AssemIllegalStateException(message)
