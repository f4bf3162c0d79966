/*
 * Records the position handed to onBind so subclasses can read it back through getCurrentPosition;
 * it stays 0 until onBind first runs.
 */
package ru.rallerel.gelios.autooko.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int currentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
