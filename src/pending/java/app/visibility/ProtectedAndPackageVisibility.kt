package app.visibility

import visibility.Visibilities
import visibility.Visibility

object ProtectedAndPackageVisibility:Visibility("protected_and_package",true)
{
    override fun compareVisibility(visibility:Visibility):Int?
    {
        // Uses equals rather than identity, unlike PackageVisibility.
        if (ProtectedAndPackageVisibility == visibility)
        {
            return 0
        }
        // No ordering exists against this visibility
        if (visibility === Visibilities.Incomparable.INSTANCE)
        {
            return null
        }
        // Reached only for visibilities other than itself and Incomparable.
        return if (Visibilities.INSTANCE.isRestricted(visibility))1 else -1
    }

    override fun getDisplayName():String
    {
        return "protected/*protected and package*/"
    }

    override fun getNormalizedVisibility():Visibility
    {
        return Visibilities.Normalized.INSTANCE
    }
}
