package inputboard

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selralin.seller.R
import com.selralin.seller.business.account.impl.databinding.AccountPasswordInputBoardBinding

/** The PIN entry board of a password page: the password input with its hint and error lines, bound as [binding]. */
class PasswordInputBoardView(context: Context) : FrameLayout(context) {
    val binding: AccountPasswordInputBoardBinding = AccountPasswordInputBoardBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.account_password_input_board, this, true)
    )
}
