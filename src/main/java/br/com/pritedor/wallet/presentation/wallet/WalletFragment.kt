/*
 * Hosts the wallet screen: binds the injected WalletViewModel to the layout, reacts to its
 * navigation flags by opening the card form or the edit sheet, and fills the online recharge list.
 * Delete in the edit sheet leads to a confirmation dialog, whose confirm calls back into the view
 * model. So control runs from a view model flag, to the sheet, to the dialog and back to the view
 * model. The view model also observes this fragment's lifecycle.
 */
package br.com.pritedor.wallet.presentation.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View

import br.com.pritedor.activity.R
import br.com.pritedor.activity.databinding.FragmentWalletBinding
import br.com.pritedor.wallet.presentation.CardFormActivity
import br.com.pritedor.wallet.presentation.common.BaseVDDFragment
import br.com.pritedor.wallet.presentation.common.openOnlineRecharge
import br.com.pritedor.wallet.presentation.dialogfragments.DeleteCardDialogFragment
import br.com.pritedor.wallet.presentation.dialogfragments.EditBottomSheetFragment

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * This is Hilt's form with a base class: the fragment extends the generated Hilt_WalletFragment,
 * which extends BaseVDDFragment and injects walletViewModel.
 */
@AndroidEntryPoint(BaseVDDFragment::class)
class WalletFragment : Hilt_WalletFragment(R.layout.fragment_wallet) {

    @Inject
    lateinit var walletViewModel: WalletViewModel

    /**
     * These tags name the sheet and the dialog in their fragment managers.
     */
    private val editBottomSheetTag = "editBottomSheetTag"
    private val deleteCardDialogTag = "deleteCardDialog"

    override fun setupObservers() {
        observerNavigateToAddCardScreen()
        observerEditBottomSheet()
    }

    override fun setupViewModel() {
        binding.walletViewModel = walletViewModel
    }

    private fun observerNavigateToAddCardScreen() {
        walletViewModel.navigateToAddCardScreen.observe(viewLifecycleOwner) {
            // Only true opens the card form; false is ignored. The flag is then reset, so a new
            // view does not open the form again.
            if (it) {
                val intent = Intent(requireContext(), CardFormActivity::class.java)
                startActivity(intent)
                walletViewModel.navigateToAddCardScreen.value = false
            }
        }
    }

    private fun observerEditBottomSheet() {
        walletViewModel.navigateToEditBottomSheet.observe(viewLifecycleOwner) {
            // A false value shows nothing, so only true raises the sheet; the flag is reset, so a
            // new view does not raise it again.
            if (!it) return@observe
            walletViewModel.navigateToEditBottomSheet.value = false

            val editBottomSheetFragment = EditBottomSheetFragment()
            // The sheet's delete action does not delete anything; it only opens the confirmation
            // dialog.
            editBottomSheetFragment.listener = object : EditBottomSheetFragment.EditBottomSheetListener {
                override fun onDelete() {
                    showDeleteCardDialog()
                }
            }
            editBottomSheetFragment.show(parentFragmentManager, editBottomSheetTag)
        }
    }

    private fun showDeleteCardDialog() {
        val deleteDialogListener = object : DeleteCardDialogFragment.DeleteCardDialogListener {
            override fun onDelete() {
                walletViewModel.onDeleteBottomSheetClick()
            }

        }
        val deleteCardDialog = DeleteCardDialogFragment()
        deleteCardDialog.listener = deleteDialogListener
        // The dialog is shown in the child fragment manager, while the sheet uses the parent's.
        deleteCardDialog.show(childFragmentManager, deleteCardDialogTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers on the fragment's lifecycle, not the view's, so the view model's callbacks
        // follow the fragment.
        lifecycle.addObserver(walletViewModel)


        binding.rvOnlineRecharge.adapter = OnlineRechargeAdapter {
            // If the fragment has no activity, the tap does nothing; otherwise the tapped recharge
            // is passed on together with an analytics instance.
            activity?.let { fragmentActivity ->
                fragmentActivity.openOnlineRecharge(FirebaseAnalytics.getInstance(requireContext()), it)
            }
        }.invoke()


    }

}
