/*
 * Lists error entries, with each row showing the error's value and a status label and icon chosen
 * from its type. A tap sends the value to the callback set through setCallback. Rows read their
 * ErrorModel from adapterData by position, and a missing entry leaves both value and type null.
 */
package ru.rallerel.gelios.autooko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.view_error.view.*

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.core.mvp.model.data.ErrorModel

class ErrorsAdapter(context: Context, items: List<ErrorModel>) :
        BaseAdapter<ErrorModel, ErrorsAdapter.ErrorViewHolder>(context, items) {

    /**
     * Has to be set through setCallback before a row is tapped, since an unset lateinit property
     * throws when read.
     */
    private lateinit var callback: Callback

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ErrorViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_error, viewGroup, false)
        return ErrorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun clickItem(errorValue: String?)
    }

    inner class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(position: Int) {
            val error = adapterData?.get(position)
            val value = error?.value
            val type = error?.type
            // The value is captured at bind time and may be null, and the callback receives it
            // unchanged.
            itemView.setOnClickListener {
                callback.clickItem(value)
            }
            itemView.tv_error_value.text = value
            // Type strings are matched exactly, so "pending" in lower case falls through to the
            // else branch.
            when (type) {
                "Pending" -> {
                    itemView.tv_error_status.text = itemView.context.getString(R.string.pending_error)
                    itemView.iv_error_status.setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_pending_error))
                }
                "Permanent" -> {
                    itemView.tv_error_status.text = itemView.context.getString(R.string.permanent_error)
                    itemView.iv_error_status.setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_permanent_error))
                }
                "Stored" -> {
                    itemView.tv_error_status.text = itemView.context.getString(R.string.stored_error)
                    itemView.iv_error_status.setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_stored_error))
                }
                else -> {
                    itemView.tv_error_status.text = null
                    itemView.iv_error_status.setImageDrawable(null)
                }
            }
        }
    }
}
