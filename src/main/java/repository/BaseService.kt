package repository

/**
 * The data operator a [RepositoryHolder] hands to its view model; operators extend it.
 */
interface BaseService
