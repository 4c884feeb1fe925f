// Stand-in for the video preloader's cache strategy type: what a preload config's getCacheStrategy() hands the preloader.
package cacheconfig

interface ConfigHolder
