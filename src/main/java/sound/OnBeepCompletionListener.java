/*
 * Frees a MediaPlayer once playback completes by stopping, resetting and releasing it; after that,
 * the player cannot be used again.
 */
package sound;

import android.media.MediaPlayer;

public final class OnBeepCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
    }
}
