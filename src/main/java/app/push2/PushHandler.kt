package app.push2

import service.registry.Service2 as BaseService

/**
 * Declares no members of its own; everything comes from BaseService.
 */
interface PushHandler : BaseService
