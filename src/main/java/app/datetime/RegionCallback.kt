package app.datetime

import regionmodel.RegionBean

/** Told how a region fetch ended, with the region it got. */
fun interface RegionCallback {
    fun onResult(success: Boolean, region: RegionBean?)
}
