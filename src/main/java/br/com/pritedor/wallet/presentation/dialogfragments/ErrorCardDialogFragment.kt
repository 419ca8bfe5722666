/*
 * Error dialog that shows a message passed in its arguments and offers three ways out. Only cancel
 * reports back, via ErrorCardDialogListener.onCancel; try again and exit both only dismiss, so
 * callers get no signal from them.
 */
package br.com.pritedor.wallet.presentation.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import br.com.pritedor.activity.R
import br.com.pritedor.activity.databinding.DialogErrorCardBinding

class ErrorCardDialogFragment : DialogFragment() {

    private lateinit var binding: DialogErrorCardBinding

    var listener: ErrorCardDialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogErrorCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMessageError()
        setupLayoutParams()
        setupTryAgain()
        setupExit()
        setupCancel()
    }

    private fun setupMessageError() {
        // A missing arguments bundle or key gives null, which becomes an empty string before it is
        // formatted into the error_message resource; if the fragment has no context the text is
        // set to null.
        val message = arguments?.getString("messageError")
        binding.tvErrorInfo.text = context?.getString(R.string.error_message, message ?: "")
    }

    private fun setupLayoutParams() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setupCancel() {
        binding.btnErrorCancel.setOnClickListener {
            // Listener first, then dismiss; with no listener set the dialog just closes.
            listener?.onCancel()
            dismiss()
        }
    }

    private fun setupExit() {
        binding.btnErrorExit.setOnClickListener {
            dismiss()
        }
    }

    private fun setupTryAgain() {
        binding.btnErrorConfirm.setOnClickListener {
            dismiss()
        }
    }

    interface ErrorCardDialogListener {
        fun onCancel()
    }
}
