/*
 * Toggles a row's favorite state on click: flips the adapter's flag at this position, swaps the
 * icon image and broadcasts the row text through the application context for FavoritesReceiver.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ELBENOR.Pozitiv_PRO.R;

/**
 * Sends broadcasts to toggle favorites
 */
class FavoriteClickListener implements View.OnClickListener {
    final TextRowAdapter adapter;
    final int position;
    final String text;

    FavoriteClickListener(TextRowAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // A false flag sends "delFaforites", sets the flag true and shows the grey icon; a true
        // flag does the reverse with "addFaforites2" and the orange icon. bindRow refills the
        // flags with false, so the first click after a bind lands here.
        if (!adapter.selectedFlags[position]) {
            RowViewHolder holder = new RowViewHolder(v);
            Intent delIntent = new Intent("delFaforites");
            delIntent.putExtra("toShareFavorites", text);
            adapter.selectedFlags[position] = true;
            holder.favoriteIcon.setImageResource(R.drawable.favourite_grey_);
            Context context = v.getContext();
            context.getApplicationContext().sendBroadcast(delIntent);
        } else {
            RowViewHolder holder2 = new RowViewHolder(v);
            holder2.favoriteIcon.setImageResource(R.drawable.favourite_orange_);
            Intent addIntent = new Intent("addFaforites2");
            addIntent.putExtra("toShareFavorites", text);
            adapter.selectedFlags[position] = false;
            Context context = v.getContext();
            context.getApplicationContext().sendBroadcast(addIntent);
        }
    }
}
