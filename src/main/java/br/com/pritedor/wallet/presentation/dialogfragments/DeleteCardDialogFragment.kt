/*
 * Confirmation dialog for deleting a card: it inflates its layout, widens its window and wires
 * three buttons. Only the confirm button reports to the host, through listener, which must be
 * assigned before the user taps; exit and cancel just close the dialog.
 */
package br.com.pritedor.wallet.presentation.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import br.com.pritedor.activity.databinding.DialogDeleteBinding

class DeleteCardDialogFragment : DialogFragment() {

    private lateinit var binding: DialogDeleteBinding

    var listener: DeleteCardDialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayoutParams()
        setupDeleteConfirm()
        setupExit()
        setupCancel()
    }

    private fun setupLayoutParams() {
        // Full width and content height; dialog is null when the fragment is not shown as a
        // dialog, and then nothing changes.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setupCancel() {
        binding.btnDeleteCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun setupExit() {
        binding.btnExit.setOnClickListener {
            dismiss()
        }
    }

    private fun setupDeleteConfirm() {
        binding.btnDeleteConfirm.setOnClickListener {
            // The host is notified first, then the dialog closes; with no listener set only the
            // dismissal happens.
            listener?.onDelete()
            dismiss()
        }
    }

    interface DeleteCardDialogListener {
        fun onDelete()
    }
}
