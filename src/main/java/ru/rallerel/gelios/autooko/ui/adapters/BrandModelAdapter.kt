/*
 * Lists the car models of one brand, with each row showing the model name and an image loaded
 * through Glide. Rows read their model from adapterData by position. A tap passes the model's id,
 * brand id and name to the callback supplied through setCallback.
 */
package ru.rallerel.gelios.autooko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.view_brand_model.view.*

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.core.mvp.model.data.CarModel

class BrandModelAdapter(context: Context, items: List<CarModel>) :
    BaseAdapter<CarModel, BrandModelAdapter.BrandModelViewHolder>(context, items) {

    /**
     * Must be set with setCallback before any row is tapped, because reading an unset lateinit
     * property throws.
     */
    private lateinit var callback: Callback

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BrandModelViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.view_brand_model, viewGroup, false)
        return BrandModelViewHolder(view)
    }

    override fun onBindViewHolder(holder: BrandModelViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun clickItem(modelId: Int?, brandId: Int?, modelName: String?)
    }

    inner class BrandModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(position: Int) {
            val carModel = adapterData?.get(position)
            // The listener captures the model bound at this moment, so a recycled row reports the
            // item it currently shows.
            itemView.setOnClickListener {
                callback.clickItem(carModel?.modelId, carModel?.brandId, carModel?.modelName)
            }
            itemView.tv_brand_model.text = carModel?.modelName
            Glide.with(itemView.context).load(carModel?.modelImage).into(itemView.iv_brand_model)
        }
    }
}
