/*
 * Shows the row text in a short toast when the text view is clicked.
 */
package com.ELBENOR.Pozitiv_pro;

import android.view.View;
import android.widget.Toast;

/**
 * Shows Toast with the text on click
 */
class TextClickListener implements View.OnClickListener {
    final TextRowAdapter adapter;
    final String text;

    TextClickListener(TextRowAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
