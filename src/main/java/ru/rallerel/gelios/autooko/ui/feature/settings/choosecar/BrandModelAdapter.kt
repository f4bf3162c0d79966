/*
 * Shows a list of car models in a RecyclerView, one row per CarModel. Each row displays the model
 * name and loads modelImage into an ImageView with Glide. A tap on a row reports the model's
 * modelId, brandId and modelName through Callback. setCallback must be called before any row is
 * tapped.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.choosecar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.CarModel
import ru.rallerel.gelios.autooko.ui.base.adapter.BaseAdapter

class BrandModelAdapter(context: Context, items: List<CarModel>) : BaseAdapter<CarModel, BrandModelAdapter.BrandModelViewHolder>(context, items) {

    /**
     * A tap before setCallback throws UninitializedPropertyAccessException, because the property
     * is lateinit.
     */
    private lateinit var callback: Callback

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BrandModelViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_brand_model, viewGroup, false)
        return BrandModelViewHolder(v)
    }

    override fun onBindViewHolder(holder: BrandModelViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    inner class BrandModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(position: Int) {
            // adapterData comes from BaseAdapter and may be null, in which case the listener
            // passes nulls and the text is cleared. The row views are looked up on every bind.
            val model = adapterData?.get(position)
            // The listener is reset on each bind, so a recycled holder reports the model at its
            // current position.
            itemView.setOnClickListener { callback.clickItem(model?.modelId, model?.brandId, model?.modelName) }
            itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_brand_model).text = model?.modelName
            Glide.with(itemView.context).load(model?.modelImage).into(itemView.findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.iv_brand_model))
        }
    }

    /**
     * Callback to update item click
     */
    interface Callback {
        fun clickItem(modelId: Int?, brandId: Int?, modelName: String?)
    }
}
