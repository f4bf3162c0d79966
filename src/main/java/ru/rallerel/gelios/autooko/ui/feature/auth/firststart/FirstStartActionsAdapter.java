/*
 * Turns a list of Action rows, each with a title, an icon and an action id, into clickable list
 * items and reports the tapped row's action id through ItemListener. The click listener is
 * attached once per inflated view and reads the id the holder was last bound to, so a recycled
 * view reports the row it currently shows.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.firststart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.rallerel.gelios.autooko.R;

public class FirstStartActionsAdapter extends RecyclerView.Adapter<FirstStartActionsAdapter.Holder> {

    /**
     * These ids are matched in the listener's switch; the order of rows comes from the list, not
     * from these numbers.
     */
    public static final int FIRST_START_ACTION_ADD_DEVICE = 1;
    public static final int FIRST_START_ACTION_BUY_DEVICE = 2;
    public static final int FIRST_START_ACTION_SKIP = 3;
    public static final int FIRST_START_ACTION_INSTRUCTION = 4;
    public static final int FIRST_START_ACTION_FEEDBACK = 5;

    LayoutInflater inflater;
    List<Action> data;

    public static class Action {
        String text;
        int icon;
        int actionId;

        public Action(String text, int icon, int actionId) {
            this.text = text;
            this.icon = icon;
            this.actionId = actionId;
        }

    }
    public static class Holder extends RecyclerView.ViewHolder {

        TextView mTitle;
        ImageView mIcon;
        /**
         * Stays 0, which matches no action id, until bind runs.
         */
        int mActionId = 0;

        public Holder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.first_start_list_tv_title);
            mIcon = itemView.findViewById(R.id.first_start_list_action_icon);
        }

        public void bind (Action item) {
            mTitle.setText(item.text);
            mIcon.setImageResource(item.icon);
            mActionId = item.actionId;
        }
    }

    ItemListener mListener;

    public interface ItemListener {
        void onItemClicked(int action);
    }

    public FirstStartActionsAdapter(Context context, List<Action> data, ItemListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.mListener = listener;
        // The list is held as given, not copied.
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = this.inflater.inflate(R.layout.list_first_start_action, parent, false);
        final Holder holder = new Holder(view);
        // Set here rather than in onBindViewHolder so each view gets one listener;
        // holder.mActionId is read at click time, after the latest bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(holder.mActionId);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
