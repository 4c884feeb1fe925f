package app.push2

import app.service.BaseService

/**
 * Declares no members of its own; everything comes from BaseService.
 */
interface PushHandler : BaseService
