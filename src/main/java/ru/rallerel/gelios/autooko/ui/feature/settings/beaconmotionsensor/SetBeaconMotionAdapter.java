/*
 * Shows a list of strings as a single-choice list in which only the row whose index equals mMode
 * shows its tick image. Each bind sets the row text and tick visibility and attaches a click
 * listener. A tap first reports the row index through Callback, then stores it as mMode and
 * rebinds every row so the tick moves. setCallback must be called before any row is tapped,
 * because the listener calls the callback without a null check.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconmotionsensor;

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

public class SetBeaconMotionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<String> stringList;
    /**
     * Index of the ticked row; a value outside 0..size-1 leaves every row unticked.
     */
    private int mMode;

    public class SetBeaconMotionViewHolder extends BaseViewHolder {

        private TextView title;
        private ConstraintLayout layout;
        private ImageView imageView;


        public SetBeaconMotionViewHolder(View itemView) {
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

            // A new listener is attached on every bind and captures the bind-time index, which
            // stays correct because the list itself is never changed.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before mMode changes, so anything it triggers still sees
                    // the adapter's old selection.
                    callback.onClick(position);
                    mMode = position;
                    // Rebinding every row is needed so the previously ticked row hides its image
                    // as well.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public SetBeaconMotionAdapter(List<String> stringList, int mMode) {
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
        return new SetBeaconMotionAdapter.SetBeaconMotionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_choose, parent, false));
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
