/*
 * RecyclerView adapter that lists saved accounts by email, taking its rows from BaseAdapter's
 * adapterData. Each row click reports its UserCredits through Callback, and the last row gets a
 * separate background.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.chooseaccount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.UserCredits
import ru.rallerel.gelios.autooko.ui.base.adapter.BaseAdapter

/**
 * Looks the view up with findViewById on every access.
 */
private val View.tv_account: TextView get() = findViewById(R.id.tv_account)

class ChooseAccountAdapter(context: Context, items: ArrayList<UserCredits>) :
    BaseAdapter<UserCredits, ChooseAccountAdapter.ChooseAccountViewHolder>(context, items) {

    // vars
    private lateinit var callback: Callback

    // The row is inflated against the parent without attaching it, because RecyclerView attaches
    // it itself.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChooseAccountViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_choose_account, viewGroup, false)
        return ChooseAccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChooseAccountViewHolder, position: Int) {
        holder.onBind(position)
    }

    // Must be called before any row is clicked, because callback is lateinit.
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    inner class ChooseAccountViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Captured once per holder from the freshly inflated row, so recycled rows can get it
         * back.
         */
        private val defaultBackground = itemView.tv_account.background

        fun onBind(position: Int) {
            // Throws when adapterData is null.
            val userCredits = adapterData?.get(position)
                ?: throw NullPointerException("null cannot be cast to non-null type ru.rallerel.gelios.autooko.model.data.UserCredits")
            itemView.tv_account.text = userCredits.email
            // The listener is replaced on every bind so it captures the row's current item.
            itemView.setOnClickListener {
                callback.chooseAccount(userCredits)
            }
            // Marks the final row; for example, with 3 accounts only position 2 matches. The else
            // branch restores the default background so a recycled former last row does not keep
            // the last-row look.
            if (position + 1 == adapterData?.size) {
                itemView.tv_account.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_last_saved_account)
            } else {
                itemView.tv_account.background = defaultBackground
            }
        }
    }

    interface Callback {
        fun chooseAccount(account: UserCredits)
    }
}
