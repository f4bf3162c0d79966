package ru.rallerel.gelios.autooko.ui.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items; the subclasses create and bind the holders.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Null until a subclass or the constructor sets it; an adapter without data has no rows.
     */
    protected List<T> adapterData;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public BaseAdapter(Context context, List<T> adapterData) {
        this.context = context;
        this.adapterData = adapterData;
    }

    public T getItem(int position) {
        return adapterData.get(position);
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }
}
