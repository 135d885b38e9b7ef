/*
 * Broadcasts a "toShare2" intent carrying the row text in the "toShareFavorites" extra, which
 * FavoritesReceiver passes to MainActivity.shareText.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Sends broadcast for sharing
 */
class ShareClickListener implements View.OnClickListener {
    final TextRowAdapter adapter;
    final String text;

    ShareClickListener(TextRowAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent sharIntent2 = new Intent("toShare2");
        sharIntent2.putExtra("toShareFavorites", text);
        Context context = v.getContext();
        context.getApplicationContext().sendBroadcast(sharIntent2);
    }
}
