/*
 * Bottom sheet offering a single remove-card action: tapping it reports onDelete to whichever
 * listener the host assigned and then closes the sheet.
 */
package br.com.pritedor.wallet.presentation.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.pritedor.activity.databinding.WalletEditBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EditBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: WalletEditBottomSheetBinding

    /**
     * Plain field set by the host after creating the fragment; it is not kept in arguments.
     */
    var listener: EditBottomSheetListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WalletEditBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnRemoveCard.setOnClickListener {
            // A null listener is skipped, so the tap still closes the sheet without deleting
            // anything.
            listener?.onDelete()
            dismiss()
        }
    }

    interface EditBottomSheetListener {
        fun onDelete()
    }
}
