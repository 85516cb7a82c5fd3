/*
 * Plays a short beep from a raw resource at low volume, creating a fresh MediaPlayer for each
 * call. The beep and vibrate flags are only stored here, through the constructor and their
 * setters.
 */
package sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import id.kubuku.kbk26725cb.R;

import java.io.IOException;

public final class BeepPlayer {
    public boolean beepEnabled;
    public boolean vibrateEnabled;
    public final Context context;

    public BeepPlayer(Activity activity) {
        beepEnabled = true;
        vibrateEnabled = false;
        // Volume keys pressed while the activity is in front adjust the music stream, matching the
        // beep's audio type.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The application context is kept rather than the activity, so the player does not hold
        // the activity.
        context = activity.getApplicationContext();
    }

    public final void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // Listeners are set before the data source, so they are in place once playback starts.
        mediaPlayer.setOnCompletionListener(new OnBeepCompletionListener());
        mediaPlayer.setOnErrorListener(new OnBeepErrorListener());

        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is closed even if setDataSource throws.
                file.close();
            }
            // A volume of 0.1 on both channels scales the stream volume rather than setting an
            // absolute level.
            mediaPlayer.setVolume(0.1F, 0.1F);
            // prepare() blocks until the player is ready, so the beep starts right after it
            // returns.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ioException) {
            Log.w("d", ioException);
            // On a failed load the player is reset and released so it does not linger.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    public void setBeepEnabled(boolean enabled) {
        beepEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }
}
