/*
 * Renders a list of strings in which a tick image appears only on the row at index mMode. Binding
 * a row sets its text, shows or hides the tick, and attaches a click listener. The listener
 * reports the tapped index through Callback, then records it as mMode and refreshes all rows so
 * the tick moves. The callback has to be set with setCallback before the first tap, since the
 * listener uses it without checking for null.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconpositioning;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.utils.BaseViewHolder;

public class SetBeaconPositioningAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<String> stringList;
    /**
     * Position of the ticked row; any value outside the list's index range ticks no row.
     */
    private int mMode;

    public class SetBeaconPositioningViewHolder extends BaseViewHolder {

        private TextView title;
        private ConstraintLayout layout;
        private ImageView imageView;


        public SetBeaconPositioningViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            layout = itemView.findViewById(R.id.layout);
            imageView = itemView.findViewById(R.id.tick_image);
        }

        @Override
        public void onBind(final int position) {
            title.setText(stringList.get(position));

            if (position == mMode) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind and holds the bind-time position, which stays
            // valid because the list contents never change.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is notified before mMode is updated, so during the callback the
                    // adapter still reports the old selection.
                    callback.onClick(position);
                    mMode = position;
                    // Refreshing every row, not just the tapped one, clears the tick from the
                    // previously selected row.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public SetBeaconPositioningAdapter(List<String> stringList, int mMode) {
        this.stringList = stringList;
        this.mMode = mMode;
    }

    private Callback callback;

    public interface Callback {
        void onClick(int pos);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SetBeaconPositioningAdapter.SetBeaconPositioningViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
