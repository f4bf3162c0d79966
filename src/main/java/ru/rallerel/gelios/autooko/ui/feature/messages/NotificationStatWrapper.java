/*
 * Holds one row of the messages list: either a notification or a day separator date, with itemType
 * telling which. Only the field set by the chosen constructor is filled; the other stays null.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages;

import java.util.Calendar;

import ru.rallerel.gelios.autooko.model.data.NotificationStat;

/**
 *
 * Простой класс обертка для NotificationStat
 *
 */
public class NotificationStatWrapper {

    /**
     * The adapter returns these values directly as RecyclerView view types.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;

    public int itemType;
    public NotificationStat mItem;
    public Calendar mDate;

    public NotificationStatWrapper(int type, NotificationStat item) {
        itemType = type;
        mItem = item;
    }

    public NotificationStatWrapper(int type, Calendar date) {
        itemType = type;
        mDate = date;
    }
}
