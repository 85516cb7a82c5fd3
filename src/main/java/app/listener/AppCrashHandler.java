/*
 * Logs any uncaught exception under the [DIGILIB] tag and shows a relogin toast; it does not hand
 * the exception on to another handler.
 */
package app.listener;

import android.util.Log;
import android.widget.Toast;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.KubukuDigitalLibrary;

public final class AppCrashHandler implements Thread.UncaughtExceptionHandler{
    public final KubukuDigitalLibrary library;

    public AppCrashHandler(KubukuDigitalLibrary library){
        this.library = library;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e){
        String TAG = "[DIGILIB]";
        KubukuDigitalLibrary a = this.library;
        Log.e(TAG, "uncaughtException:");
        Log.e(TAG, String.valueOf(e.getMessage()));
        // The toast uses the context held on KubukuDigitalLibrary.
        Toast.makeText(a.context, a.getString(R.string.error_relogin), Toast.LENGTH_SHORT).show();
    }
}
