package app.visibility

import visibility.Visibilities
import visibility.Visibility

object PackageVisibility:Visibility("package",false)
{
    override fun compareVisibility(visibility:Visibility):Int?
    {
        // Identity check; this is the only case that returns 0.
        if (PackageVisibility === visibility)
        {
            return 0
        }
        // Never returns null, so every visibility is treated as comparable with this one.
        return if (Visibilities.INSTANCE.isRestricted(visibility))1 else -1
    }

    override fun getDisplayName():String
    {
        return "public/*package*/"
    }

    override fun getNormalizedVisibility():Visibility
    {
        return Visibilities.Normalized.INSTANCE
    }
}
