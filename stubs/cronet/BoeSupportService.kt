// Stand-in for the Cronet plugin's test-environment (BOE) service interface (com/bytedance/cronet_service/IBoeSupportService), which the app implements.
package cronet

interface BoeSupportService {
    fun setBoeEnabled(enable: Boolean)

    fun getBypassBOEJSON(): String
}
