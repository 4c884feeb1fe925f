package app.about.settings

import app.service.BaseService
import client.AppHomeData

/**
 * Service contract for the about page's sectioned data.
 */
interface AboutInformationRepository : BaseService {

    fun getAboutInformation(): AppHomeData
}
