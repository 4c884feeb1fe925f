// Stand-in for the image pipeline SDK's bitmap pool part (imported as pool.BitmapPool): only named by the settings, no member is called.
package pool

interface BitmapPool
