/*
 * Contract for services that return the about-page home data.
 */
package app.about.settings

import service.registry.Service2 as BaseService
import client.AppHomeData

interface AboutInformationRepository : BaseService {

    fun getAboutInformation(): AppHomeData
}
