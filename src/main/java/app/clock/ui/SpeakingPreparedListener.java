/*
 * Prepared callback that does nothing, so playback is not started here; the second constructor
 * argument is dropped.
 */
package app.clock.ui;

import android.media.MediaPlayer;

import com.vp.clock.digital.speaking.SpeakingService;

public final class SpeakingPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SpeakingService service;

    public SpeakingPreparedListener(SpeakingService speakingService, SpeakingService speakingService2) {
        this.service = speakingService;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }
}
