/*
 * Bottom-anchored dialog that lists the accounts passed to newInstance in a RecyclerView.
 * Selecting a row forwards the account to the host's Callback and dismisses the dialog. If the
 * dialog detaches without a selection, chooseAccountDialogOnDetach is called instead. The host
 * sets the callback with setCallback, and it is cleared on detach.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.chooseaccount

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.UserCredits

class DialogFragmentChooseAccount: DialogFragment(), ChooseAccountAdapter.Callback {

    companion object {
        private const val ACCOUNT_LIST = "account_list"

        /**
         * The list goes into the arguments bundle, which the fragment framework restores when it
         * recreates the fragment.
         */
        fun newInstance(accountList: ArrayList<UserCredits>): DialogFragmentChooseAccount {
            val account = DialogFragmentChooseAccount()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ACCOUNT_LIST, accountList)
            account.arguments = bundle
            return account
        }
    }

    /**
     * Resolved through requireView on each access, so it is only usable while the fragment has a
     * view.
     */
    private val rv_accounts: RecyclerView get() = requireView().findViewById(R.id.rv_accounts)

    // vars
    private var callback: Callback? = null
    /**
     * Set by chooseAccount before dismiss so onDetach can tell a selection from a cancel.
     */
    private var isAccChosen: Boolean = false

    interface Callback {
        fun chooseAccount(account: UserCredits)
        fun chooseAccountDialogOnDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_choose_account, container, false)
        // Styles the window with a transparent background, no title bar, bottom gravity and a
        // slide animation; requestFeature has to run before the dialog's content is set.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            dialog!!.window!!.attributes.windowAnimations = R.style.BottomDialogAnimation
        }
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments the adapter is null and the list stays empty.
        val adapter = arguments?.getParcelableArrayList<UserCredits>(ACCOUNT_LIST)?.let {
            ChooseAccountAdapter(requireActivity(), it)
        }
        adapter?.setCallback(this)
        rv_accounts.adapter = adapter
        rv_accounts.layoutManager = LinearLayoutManager(requireActivity(),
            RecyclerView.VERTICAL, false)
    }

    override fun onDetach() {
        // The host is notified before callback is cleared, and only when nothing was picked.
        if (!isAccChosen) {
            callback?.chooseAccountDialogOnDetach()
        }
        this.callback = null
        super.onDetach()
    }

    override fun chooseAccount(account: UserCredits) {
        // The flag is set first so the detach that follows dismiss does not report a cancel.
        isAccChosen = true
        callback?.chooseAccount(account)
        dismiss()
    }

    // ========================= SETTERS =========================

    fun setCallback(callback: Callback) {
        // Held only in memory, not in saved state.
        this.callback = callback
    }
}
