/*
 * Shows messenger accounts in a RecyclerView list and reports delete taps by account id through
 * the constructor callback. ListAdapter diffs each submitted list on a background thread with
 * AccountDiffUtil, so rows are matched by id and rebound only when the account value changes.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerAccount
import ru.rallerel.gelios.carguard.databinding.RvItemMessengerAccountBinding

class MessengerAccountAdapter(
    private val onAccountDelete: (id: Long) -> Unit
) : ListAdapter<MessengerAccount, MessengerAccountAdapter.AccountHolder>(AccountDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
        val binding = RvItemMessengerAccountBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccountHolder(binding)
    }

    override fun onBindViewHolder(holder: MessengerAccountAdapter.AccountHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class AccountHolder(private val binding: RvItemMessengerAccountBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(account: MessengerAccount) = with(binding) {
            tvAccount.setText(account.tgName)

            // The listener is set on every bind, replacing the one left by the account this
            // recycled holder showed before.
            ivDelete.setOnClickListener {
                onAccountDelete(account.id)
            }
        }
    }

    class AccountDiffUtil : DiffUtil.ItemCallback<MessengerAccount>() {
        override fun areItemsTheSame(oldItem: MessengerAccount, newItem: MessengerAccount): Boolean {
            // Identity is the id alone, so an account whose name changes keeps its row and is
            // rebound rather than removed and reinserted.
            return oldItem.id == newItem.id
        }


        override fun areContentsTheSame(
            oldItem: MessengerAccount,
            newItem: MessengerAccount
        ): Boolean {
            return oldItem == newItem
        }
    }
}
