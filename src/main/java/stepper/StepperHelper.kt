package stepper

import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepperBinding

/** The shop closure's three-step header: the steps before [step] are done, [step] is the current one. */
object StepperHelper {
    fun setStep(stepper: AccountDeleteStepperBinding, step: Int) {
        listOf(stepper.firstStep, stepper.secondStep, stepper.thirdStep).forEachIndexed { index, item ->
            item.tvLabel.text = (index + 1).toString()
            item.root.isActivated = index < step
            item.root.isSelected = index == step
        }
    }
}
