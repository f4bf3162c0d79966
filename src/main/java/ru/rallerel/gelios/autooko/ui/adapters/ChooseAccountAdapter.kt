/*
 * Lists saved accounts by email and hands the tapped account to the callback given through
 * setCallback. Rows read their UserCredits from adapterData by position. The final row gets a
 * different background drawable from the others.
 */
package ru.rallerel.gelios.autooko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.view_choose_account.view.*

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.core.mvp.model.data.UserCredits

class ChooseAccountAdapter(context: Context, items: ArrayList<UserCredits>) :
        BaseAdapter<UserCredits, ChooseAccountAdapter.ChooseAccountViewHolder>(context, items) {

    private lateinit var callback: Callback

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChooseAccountViewHolder {
        val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.view_choose_account, viewGroup, false)
        return ChooseAccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChooseAccountViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun chooseAccount(account: UserCredits)
    }

    inner class ChooseAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Captured once per holder from the inflated layout, so a recycled holder that last showed
         * the final row gets its original background back.
         */
        private val defaultBackground = itemView.tv_account.background

        fun onBind(position: Int) {
            // The cast throws if the entry is null, so adapterData must hold a non-null account at
            // every bound position.
            val account = adapterData?.get(position) as UserCredits
            itemView.tv_account.text = account.email
            itemView.setOnClickListener { callback.chooseAccount(account) }
            // The last account in the list gets its own background
            itemView.tv_account.background = if (position + 1 == adapterData?.size)
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_last_saved_account)
            else defaultBackground
        }
    }
}
