/*
 * Shows a list of ErrorModel entries as view_error rows and forwards row taps to a Callback. Each
 * row gets the error's value as text, plus a status label and icon chosen from the error's type
 * string. BaseAdapter supplies the data list as adapterData. onBindViewHolder hands the position
 * to the holder, which reads the entry and fills the row. setCallback must be called before the
 * first tap.
 */
package ru.rallerel.gelios.autooko.ui.feature.errors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ErrorModel
import ru.rallerel.gelios.autooko.ui.base.adapter.BaseAdapter

class ErrorsAdapter(context: Context, items: List<ErrorModel>) : BaseAdapter<ErrorModel, ErrorsAdapter.ErrorViewHolder>(context, items) {

    /**
     * This is lateinit, so a row tap before setCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback

    interface Callback {
        fun clickItem(errorValue: String?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ErrorViewHolder {
        val iView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.view_error, viewGroup, false)
        return ErrorViewHolder(iView)
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    inner class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(position: Int) {
            // If adapterData is null, error is null, so the value label is emptied and the else
            // branch below clears the status.
            val error: ErrorModel? = adapterData?.get(position)
            val errorValue: String? = error?.value
            val errorStatus: String? = error?.type

            // The listener is set again on every bind, so a recycled row reports the value of the
            // position it now shows.
            itemView.setOnClickListener {
                callback.clickItem(errorValue)
            }
            itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_error_value).text = errorValue
            // The match is exact and case-sensitive. Any other or null type clears the status
            // label and icon.
            when(errorStatus) {
                "Pending" -> {
                    itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_error_status).text =  itemView.context.getString(R.string.pending_error)
                    itemView.findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.iv_error_status).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_pending_error))
                }
                "Permanent" -> {
                    itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_error_status).text =  itemView.context.getString(R.string.permanent_error)
                    itemView.findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.iv_error_status).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_permanent_error))
                }
                "Stored" -> {
                    itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_error_status).text =  itemView.context.getString(R.string.stored_error)
                    itemView.findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.iv_error_status).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_stored_error))
                }
                else -> {
                    // Clearing both views matters because rows are recycled: without it, an
                    // unknown type would keep the previous row's label and icon.
                    itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_error_status).text = null
                    itemView.findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.iv_error_status).setImageDrawable(null)
                }
            }

        }
    }
}
