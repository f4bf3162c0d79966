/*
 * Lists car brands, and each row holds a nested vertical list of that brand's models built with
 * BrandModelAdapter. A tap in a nested list comes back to the row's holder. The holder looks up
 * the brand name by brand id and forwards the model id, model name and brand name to the callback
 * set through setCallback. The nested models and the brand lookup use the items property, while
 * the row's brand name label reads adapterData.
 */
package ru.rallerel.gelios.autooko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.view_choose_model.view.*

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.core.mvp.model.data.CarBrand

class ChooseCarModelAdapter(context: Context, items: List<CarBrand>) :
    BaseAdapter<CarBrand, ChooseCarModelAdapter.ChooseCarModelViewHolder>(context, items) {

    private lateinit var callback: Callback
    var items: List<CarBrand> = items

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChooseCarModelViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.view_choose_model, viewGroup, false)
        return ChooseCarModelViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ChooseCarModelViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun clickItem(modelId: Int?, modelName: String?, brandName: String?)
    }

    inner class ChooseCarModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        BrandModelAdapter.Callback {
        /**
         * A new nested adapter and layout manager are built on every bind, so a recycled row drops
         * the previous brand's models.
         */
        fun onBind(position: Int) {
            val brandModelAdapter =
                BrandModelAdapter(
                    context, items[position].models
                )
            brandModelAdapter.setCallback(this)
            itemView.rv_brand_models.adapter = brandModelAdapter
            itemView.rv_brand_models.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemView.tv_brand_name.text = adapterData?.get(position)?.brandName
        }

        override fun clickItem(modelId: Int?, brandId: Int?, modelName: String?) {
            // A null brandId, or one that matches no brand in items, sends a null brand name; if
            // brands share an id, the first match wins.
            val model = items.firstOrNull { brandId != null && it.brandId == brandId }
            callback.clickItem(modelId, modelName, model?.brandName)
        }
    }
}
