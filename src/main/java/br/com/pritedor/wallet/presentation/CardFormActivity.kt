/*
 * Runs the card form screen. It binds the injected CardFormViewModel to the data-binding layout
 * and observes three LiveData streams from it. Two of those streams close the screen when they
 * emit true. The error stream opens a dialog, and cancelling that dialog routes back through the
 * view model's back action.
 */
package br.com.pritedor.wallet.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.pritedor.activity.R
import br.com.pritedor.activity.databinding.ActivityCardFormBinding
import br.com.pritedor.wallet.presentation.dialogfragments.ErrorCardDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class CardFormActivity : Hilt_CardFormActivity() {

    private lateinit var binding: ActivityCardFormBinding

    @Inject
    lateinit var cardFormViewModel: CardFormViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // With Hilt, injection happens inside super.onCreate, so cardFormViewModel can only be
        // read after this call.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_form)
        binding.cardFormViewModel = cardFormViewModel
        // Setting a lifecycle owner lets the layout's bindings observe LiveData exposed by the
        // view model.
        binding.lifecycleOwner = this
        observeBackClick()
        observeBackAfterSuccess()
        observeOnError()
    }

    private fun observeOnError() {
        cardFormViewModel.error.observe(this, androidx.lifecycle.Observer {
            // Null error values are ignored. Each non-null value shows a new dialog, with the
            // message passed in its arguments under "messageError".
            it?.let {
                val bundle = Bundle()
                bundle.putString("messageError", it.msg)
                val errorCardDialog = ErrorCardDialogFragment()
                errorCardDialog.listener = object : ErrorCardDialogFragment.ErrorCardDialogListener {
                    override fun onCancel() {
                        // Cancelling goes through the view model's back action rather than calling
                        // finish() directly.
                        cardFormViewModel.navigateBackClick()
                    }
                }
                errorCardDialog.arguments = bundle
                errorCardDialog.show(supportFragmentManager, "errorCardDialog")
            }
        })
    }

    private fun observeBackAfterSuccess() {
        cardFormViewModel.navigateBackAfterSuccess.observe(this, androidx.lifecycle.Observer {
            // Only a true value closes the screen, and false emissions are ignored.
            if (it) {
                finish()
            }
        })
    }

    private fun observeBackClick() {
        cardFormViewModel.navigateBack.observe(this, androidx.lifecycle.Observer {
            if (it) {
                finish()
            }
        })
    }
}
