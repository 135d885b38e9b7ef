/*
 * Caches the text view, favorite icon and share icon of a row, found once by id.
 */
package com.ELBENOR.Pozitiv_pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ELBENOR.Pozitiv_PRO.R;

/**
 * Stores all text views and image buttons
 */
public class RowViewHolder extends RecyclerView.ViewHolder  {
    public TextView textView;
    public ImageView favoriteIcon;
    public ImageView shareIcon;
    public RowViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id absent from itemView, so a holder built from a
        // single icon view fills only that field.
        textView = (TextView) itemView.findViewById(R.id.textView);
        favoriteIcon = (ImageView) itemView.findViewById(R.id.ivFavorites);
        shareIcon = (ImageView) itemView.findViewById(R.id.ivShare);
    }
}
