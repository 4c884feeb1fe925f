/*
 * Callback that delivers a person-info result as raw JSON, a parsed object or an error.
 */
package app.auth.session

import oblavo.PIPOOblaVoError
import oblavo.PersonInfo

/**
 * 获取详细信息的回调接口
 */
interface PersonInfoCallback {
    fun onPersonInfo(personInfoJsonString: String?, personInfo: PersonInfo?, error: PIPOOblaVoError?)
}
