package defpackage;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items a WheelView shows.
 */
public abstract class BaseWheelAdapter {

    /** The number of items on the wheel. */
    public abstract int getItemsCount();

    /**
     * Returns the view of the item at index. convertView is a view this adapter returned before
     * that the wheel no longer shows, to be reused, or null.
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
