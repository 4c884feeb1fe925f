/*
 * Target progress states with private codes 0 to 4, plus 99 set well apart from the sequential
 * codes.
 */
package orbu.state

enum class TargetProgressStatus(private val value: Int) {

    TargetProgressDefault(0), //默认


    TargetProgressDoing(1),         //进行中


    TargetProgressCompleted(2),    //已完成


    TargetProgressFailed(3),       //失败（目前无失败状态）


    TargetProgressReviewing(4),     //审核中


    TargetProgressInvalid(99),      //逻辑兜底，后端不用使用这个状态
}
