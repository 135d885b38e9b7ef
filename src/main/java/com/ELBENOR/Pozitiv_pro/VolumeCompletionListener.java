/*
 * When playback finishes, sets both channels to the volume given at construction and then releases
 * the player. The caller receiver is also stored.
 */
package com.ELBENOR.Pozitiv_pro;

import android.media.MediaPlayer;

class VolumeCompletionListener implements MediaPlayer.OnCompletionListener {
    final int volume;
    final AlarmManagerBroadcastReceiver receiver;

    VolumeCompletionListener(AlarmManagerBroadcastReceiver caller, int playVolume) {
        receiver = caller;
        volume = playVolume;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.setVolume(volume, volume);
        mp.release();
    }
}
