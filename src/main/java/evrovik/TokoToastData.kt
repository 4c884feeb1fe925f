/*
 * Data for one toast event, carrying only the shouldFinish flag.
 */
package evrovik

data class TokoToastData(val shouldFinish: Boolean)
