/*
 * Handles the favorite and share broadcasts for MainActivity: each intent first reloads the
 * activity's preferences and reruns its initializer, then its action string picks a call on the
 * activity. The add and remove actions carry the row text in the "toShareFavorites" extra, while
 * "addFaforites" builds the entry from stored settings and a string array, saves the enlarged set,
 * shows a toast and starts MainActivity.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ELBENOR.Pozitiv_PRO.R;

import java.util.HashSet;
import java.util.Set;

public class FavoritesReceiver extends BroadcastReceiver {
    final MainActivity activity;
    public FavoritesReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // Reloaded on each broadcast so that preferences is set before the reads and writes below.
        activity.preferences.initPreferences(context);
        activity.appInitializer.initialize(context.getApplicationContext());
        // Switching on a null action throws NullPointerException; "toHome" and unlisted actions do
        // nothing beyond the two init calls above.
        switch (intent.getAction()) {
            case "toHome":
                break;
            case "toShare":
                activity.shareNote(context);
                break;
            case "toShare2":
                activity.shareText(intent.getStringExtra("toShareFavorites"));
                break;

            case "addFaforites2":
                activity.addFavorite(intent.getStringExtra("toShareFavorites"));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.addFavorites), Toast.LENGTH_SHORT).show();
                break;
            case "delFaforites":
                activity.removeFavorite(intent.getStringExtra("toShareFavorites"));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.delFromF), Toast.LENGTH_SHORT).show();
                break;
            case "addFaforites":
                Set favs = new HashSet();
                // With no stored set the default is null and addAll(null) throws, which the empty
                // catch swallows, leaving favs empty.
                try {
                    favs.addAll(activity.preferences.getStringSetSetting("APP_FAVORITES", null));
                }catch (Exception e) {}
                int noteNumber = activity.preferences.getIntSetting("numberNoteType",0);
                String[] text = context.getResources().getStringArray(R.array.NotiInterval);
                // Types 2 to 4 choose NotiInterval1 to NotiInterval3; 1, 0 and any other value
                // keep NotiInterval. For example type 3 with numberNote 5 adds NotiInterval2[5]
                // when that array has more than five entries.
                switch (noteNumber) {
                    case 1:
                        text = context.getResources().getStringArray(R.array.NotiInterval);
                        break;
                    case 2:
                        text = context.getResources().getStringArray(R.array.NotiInterval1);
                        break;
                    case 3:
                        text = context.getResources().getStringArray(R.array.NotiInterval2);
                        break;
                    case 4:
                        text = context.getResources().getStringArray(R.array.NotiInterval3);
                        break;
                }
                if (text.length>activity.preferences.getIntSetting("numberNote",0)) {
                    favs.add(text[activity.preferences.getIntSetting("numberNote", 0)]);
                    activity.preferences.putStringSetSetting("APP_FAVORITES", favs);
                    Toast.makeText(context,
                        context.getResources().getString(R.string.addFavorites), Toast.LENGTH_LONG).show();
                    Intent intentAddFavorite = new Intent(context, MainActivity.class);
                    activity.startActivity(intentAddFavorite);
                }
                break;
        }
    }
}
