/*
 * Shows car brands as rows, each holding a nested vertical list of that brand's models, and passes
 * a picked model back to the screen. onBindViewHolder hands the position to the holder, which
 * builds a BrandModelAdapter for that brand and registers itself as that adapter's callback. A
 * click in the nested list reaches the holder with ids. The brand id is turned into a brand name
 * by searching items, and the result goes to the Callback set through setCallback.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.choosecar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.CarBrand
import ru.rallerel.gelios.autooko.ui.base.adapter.BaseAdapter

class ChooseCarModelAdapter(context: Context, items: List<CarBrand>) : BaseAdapter<CarBrand, ChooseCarModelAdapter.ChooseCarModelViewHolder>(context, items) {
    /**
     * The nested model lists and the brand lookup on click both read this list; assigning a new
     * one does not by itself redraw any rows.
     */
    var items = items

    /**
     * lateinit: setCallback must run before the first model click, or reading this property
     * throws.
     */
    private lateinit var callback: Callback

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChooseCarModelViewHolder {
        return ChooseCarModelViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.view_choose_model, viewGroup, false))
    }

    override fun onBindViewHolder(holder: ChooseCarModelViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    inner class ChooseCarModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BrandModelAdapter.Callback {
        fun onBind(position: Int) {
            // A fresh nested adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous brand's models.
            val adapter = BrandModelAdapter(context, items[position].models)
            adapter.setCallback(this)
            itemView.findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_brand_models).adapter = adapter
            itemView.findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_brand_models).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemView.findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_brand_name).text = adapterData?.get(position)?.brandName
        }

        override fun clickItem(modelId: Int?, brandId: Int?, modelName: String?) {
            // A null brandId, or an id that no brand in items has, gives a null brand name; with
            // duplicate ids the first match wins.
            val brand: CarBrand? = if( brandId == null )
                null
            else
                items.firstOrNull { it.brandId == brandId }
            callback.clickItem(modelId, modelName, brand?.brandName)
        }
    }

    interface Callback {
        fun clickItem(modelId: Int?, modelName: String?, brandName: String?)
    }
}
