package com.ELBENOR.Pozitiv_pro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ELBENOR.Pozitiv_PRO.R;

/**
 * Adapter for the RecyclerView with the list of texts
 */
public class TextRowAdapter extends RecyclerView.Adapter  {
    /**
     * May be null; getItemCount then reports 0.
     */
    private String [] items;
    Boolean [] selectedFlags;

    /**
     * Initiate the adapter with items = list of texts for this fragment.
     * @param items - array with list of texts
     */
    public TextRowAdapter(String [] items) {
        this.items = items;
    }

    /**
     * Predefined method to get the length of the list to display
     * @return - amount of items
     */
    @Override
    public int getItemCount() {
        // Stays 0 when items is null, so the list shows empty instead of failing.
        int itemCount = 0;
        try {
            itemCount = items.length;
        } catch (Exception e){}
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a RowViewHolder.
        bindRow((RowViewHolder) holder, position);
    }

    public RowViewHolder inflateHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_row_item, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * Bind fields and buttons of the row. Is used to initiate clicks on buttons.
     * @param holder - row holder
     * @param position - position of the item
     */
    public void bindRow(RowViewHolder holder, final int position) {
        // position must be below items.length.
        final String noteText = items[position];
        // Every bind replaces selectedFlags with getItemCount()+1 false entries shared by all
        // rows. For example, 5 items give 6 flags.
        selectedFlags = new Boolean[getItemCount()+1];
        for (int i = 0; i < selectedFlags.length; i++) {
            selectedFlags[i] = false;
        }
        holder.textView.setText(noteText);
        // Each listener keeps this row's position and text as they were at bind time.
        holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, position, noteText));
        holder.shareIcon.setOnClickListener(new ShareClickListener(this, noteText));
        holder.textView.setOnClickListener(new TextClickListener(this, noteText));
    }
}
