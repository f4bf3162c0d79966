/*
 * Binds each row of a reminders Cursor to a list item. Each row is rebuilt into a Reminder, and
 * taps on the row or its checkbox are forwarded to the hosting context. That context must
 * implement OnRemindersClickListener; it is fetched when the adapter attaches and dropped when it
 * detaches. Clicks that arrive while no listener is set are ignored.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.Reminder;
import ru.rallerel.gelios.autooko.ui.base.adapter.CursorRecyclerViewAdapter;

public class RemindersAdapter extends CursorRecyclerViewAdapter<RemindersAdapter.MyViewHolder> {

    /**
     * Null before attach and after detach; onClick checks it before use.
     */
    private OnRemindersClickListener mListener;

    public interface OnRemindersClickListener {
        void onReminderClick(View v, Reminder data);
        void onChangeReminderStatusClick(View v, Reminder data);
    }

    public RemindersAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        try {
            // The RecyclerView's own context is cast. A failed cast is rethrown with a message
            // that names the offending context.
            mListener = (OnRemindersClickListener) recyclerView.getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException(recyclerView.getContext().toString() + " must implement RemindersAdapter.OnRemindersClickListener");
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_reminder, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, Cursor cursor) {
        holder.bind(cursor);
    }

    private Reminder fromCursor(Cursor cursor) {
        final Reminder data = new Reminder();
        // Columns are looked up by name on every call, so column order in the query does not
        // matter. All eight names must be present in the cursor.
        data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        data.setUnitId(cursor.getInt(cursor.getColumnIndex("unit_id")));
        data.setType(cursor.getInt(cursor.getColumnIndex("type")));
        data.setName(cursor.getString(cursor.getColumnIndex("name")));
        data.setText(cursor.getString(cursor.getColumnIndex("text")));
        data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        data.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        data.setValue(cursor.getInt(cursor.getColumnIndex("value")));
        return data;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Reminder data;
        private View layout;
        private AppCompatCheckBox status;
        private TextView name, description;

        MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.touch_area);
            status = itemView.findViewById(R.id.cb_switcher);
            name = itemView.findViewById(R.id.tv_title);
            description = itemView.findViewById(R.id.tv_description);
            layout.setOnClickListener(this);
            status.setOnClickListener(this);
        }

        void bind(Cursor cursor) {
            // Rebuilt on every bind, so a recycled holder always carries the Reminder for its
            // current row.
            this.data = fromCursor(cursor);
            name.setText(data.getName());
            description.setText(data.getText());
            // Only status 1 shows as checked; any other value shows unchecked.
            status.setChecked(data.getStatus() == 1);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Dispatches on the clicked view's id; clicks on any other view id do nothing.
                switch (v.getId()) {
                    case R.id.touch_area:
                        mListener.onReminderClick(v, this.data);
                        break;
                    case R.id.cb_switcher:
                        // By the time onClick runs, the checkbox has already toggled, so isChecked
                        // is the new state (checked gives 1, unchecked gives 0). That value is
                        // written into the holder's Reminder before the listener sees it. Nothing
                        // is persisted here.
                        this.data.setStatus(status.isChecked() ? 1 : 0);
                        mListener.onChangeReminderStatusClick(v, this.data);
                        break;
                }
            }
        }
    }
}
