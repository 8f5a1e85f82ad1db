/*
 * Chains playback into speech: when a clip finishes, it calls the Oreo speaking service's
 * startSpeech with the stored context.
 */
package app.clock.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.vp.clock.digital.speaking.SpeakingServiceOreo;

public final class OreoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SpeakingServiceOreo service;
    /**
     * Passed to startSpeech on every completion.
     */
    public final Context context;

    public OreoCompletionListener(SpeakingServiceOreo speakingServiceOreo, Context context) {
        this.service = speakingServiceOreo;
        this.context = context;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.service.startSpeech(this.context);
    }
}
