/*
 * Turns a flat list of notification stats into list rows, putting a date separator before the
 * first entry and wherever the calendar day changes between neighbours. The constructor builds the
 * wrapped list once. getItemViewType reports each row's type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row with either the notification or the
 * separator date. Item rows show the time in the short time style and pass clicks to the listener
 * set through setListener.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.ui.base.adapter.BaseAdapter;

/**
 *
 * Адаптер для списка сообщений
 *
 */
public class NotificationStatsAdapter extends BaseAdapter<NotificationStatWrapper, RecyclerView.ViewHolder> {

    private DateFormat dateFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    private DateFormat separatorDateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);

    private Listener listener = null;

    public NotificationStatsAdapter(Context context, List<NotificationStat> data) {
        super(context);

        // For an empty input the constructor stops here and never assigns adapterData.
        if (data.size() <= 0) return;

        List<NotificationStatWrapper> newData = new ArrayList<>();
        Calendar prevDate = Calendar.getInstance();
        // getTime is treated as seconds and converted to milliseconds. The 1000L literal makes the
        // multiplication long, so large second counts cannot overflow int.
        prevDate.setTimeInMillis(1000L * data.get(0).getTime());
        // The first separator takes the first entry's date, so the loop's first comparison matches
        // it and adds no second separator.
        newData.add(new NotificationStatWrapper(NotificationStatWrapper.TYPE_SEPARATOR, prevDate));

        for (NotificationStat notificationStat : data) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(1000L * notificationStat.getTime());
            // Checking the year as well as the day of year catches rows with the same day number
            // in different years, such as day 365 of one year and day 365 of the next. Separators
            // are added only where neighbouring entries differ, so input that is not sorted by
            // time can repeat a day's separator.
            if (date.get(Calendar.DAY_OF_YEAR) != prevDate.get(Calendar.DAY_OF_YEAR) || date.get(Calendar.YEAR) != prevDate.get(Calendar.YEAR)) {
                newData.add(new NotificationStatWrapper(NotificationStatWrapper.TYPE_SEPARATOR, date));
            }
            newData.add(new NotificationStatWrapper(NotificationStatWrapper.TYPE_ITEM, notificationStat));
            // Each entry is compared only with the entry just before it, not with the last
            // separator.
            prevDate = date;
        }

        adapterData = newData;
    }

    public interface Listener {
        void onClick(NotificationStat notificationStat);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case NotificationStatWrapper.TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification_stat, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case NotificationStatWrapper.TYPE_SEPARATOR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification_date, parent, false);
                viewHolder = new SeparatorViewHolder(view);
                break;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type is used here. It was set from getItemViewType for this position,
        // so the cast matches the inflated layout.
        switch (holder.getItemViewType()) {
            case NotificationStatWrapper.TYPE_ITEM:
                MyViewHolder itemHolder = (MyViewHolder) holder;
                itemHolder.bind(getItem(position).mItem);
                break;
            case NotificationStatWrapper.TYPE_SEPARATOR:
                SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
                separatorHolder.bind(getItem(position).mDate);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).itemType;
    }

    /**
     * Коллбек для обработки клика на строку таблицы
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, description, time;
        private ImageView notificationType;
        private String[] nTypeTitles;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_title);
            description = view.findViewById(R.id.tv_description);
            time = view.findViewById(R.id.tv_time);
            notificationType = view.findViewById(R.id.im_notif_type);
            // The title array is loaded once per holder from the adapter's context, not on every
            // bind.
            nTypeTitles = context.getResources().getStringArray(R.array.message_types);
        }

        void bind(final NotificationStat data) {
            // Types above 8 fall back to index 0, so titles and icon levels are expected for 0
            // through 8. For example, type 12 shows the same title and icon as type 0.
            int i = data.getNotifType() <= 8 ? data.getNotifType() : 0;
            name.setText(nTypeTitles[i]);
            notificationType.setImageLevel(i);
            description.setText(data.getText());
            time.setText(dateFormat.format(new Date(1000L * data.getTime())));

            // A new click listener is set on every bind, so a recycled row reports the
            // notification it currently shows. The field listener is read at click time, so
            // setListener must be called before any row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(data);
                }
            });
        }
    }

    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public SeparatorViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_title);
        }

        void bind(Calendar date) {
            // The separator uses the default locale's medium date style, while item rows show only
            // the time.
            name.setText(separatorDateFormat.format(date.getTime()));
        }
    }
}
