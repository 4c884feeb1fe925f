// Stand-in for the image pipeline SDK's request pool part (imported as pool.ImageRequestPool): only named by the settings, no member is called.
package pool

interface ImageRequestPool
