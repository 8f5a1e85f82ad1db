/*
 * Prepared callback that does nothing, so preparing a clip does not start it here; the context
 * argument is not kept.
 */
package app.clock.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.vp.clock.digital.speaking.SpeakingServiceOreo;

public final class OreoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SpeakingServiceOreo service;

    public OreoPreparedListener(SpeakingServiceOreo speakingServiceOreo, Context context) {
        this.service = speakingServiceOreo;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }
}
