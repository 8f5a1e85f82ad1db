/*
 * When a clip finishes, calls startSpeech on one SpeakingService and passes the other as its
 * argument.
 */
package app.clock.ui;

import android.media.MediaPlayer;

import com.vp.clock.digital.speaking.SpeakingService;

public final class SpeakingCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SpeakingService player;
    public final SpeakingService service;

    /**
     * The first argument becomes the target of startSpeech and the second its argument.
     */
    public SpeakingCompletionListener(SpeakingService speakingService, SpeakingService speakingService2) {
        this.service = speakingService;
        this.player = speakingService2;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.service.startSpeech(this.player);
    }
}
