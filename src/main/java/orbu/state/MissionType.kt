/*
 * Mission kind with private integer codes: normal mission is 1, campaign mission is 2.
 */
package orbu.state

enum class MissionType(private val value: Int) {



    //普通任务
    NormalMission(1),

    //活动任务
    CampaignMission(2),

}
