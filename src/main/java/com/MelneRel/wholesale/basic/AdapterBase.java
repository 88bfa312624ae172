/*
 * Supplies a ListView with items from a list it keeps by reference, so changes made to that list
 * show after notifyDataSetChanged; subclasses supply only getView.
 */
package com.MelneRel.wholesale.basic;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list held by reference; subclasses write getView.
 */
public abstract class AdapterBase extends BaseAdapter {
    private final Context context;
    private final List list;

    public AdapterBase(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public List getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
