/*
 * Launches the system ringtone picker, limited to notification sounds and opened at the current
 * melody, and tags the request with code 1 so the result can be told apart.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system ringtone picker for notification sounds. The pick comes back to
 * OptionsFragment.onActivityResult.
 */
class MelodyButtonListener implements View.OnClickListener {
    final OptionsFragment options;

    MelodyButtonListener(OptionsFragment options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // The saved melody, else the default notification sound, is shown as the current pick.
        String melody = options.prefs.getStringSetting("APP_PREFERENCES_RingtoneManager",
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // The picker needs a Uri here, so the stored string is parsed back; with no saved melody
        // this is the default notification sound's own URI.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(melody));
        options.startActivityForResult(intent, 1);
    }
}
