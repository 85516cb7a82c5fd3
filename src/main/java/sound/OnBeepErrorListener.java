/*
 * Logs a MediaPlayer's error code pair and frees the player. Returning true marks the error as
 * handled, so the completion listener is not called.
 */
package sound;

import android.media.MediaPlayer;
import android.util.Log;

public final class OnBeepErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("d", "Failed to beep " + what + ", " + extra);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        return true;
    }
}
