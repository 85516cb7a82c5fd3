package id.kubuku.kbk26725cb.utilities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Fetches a borrowed book's file (extras "filename" and "id_konten") into the app's files
 * directory under its server filename, through the address setting.
 */
public final class KBADownloader extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String filename = intent.getStringExtra("filename");
        String url = "https://books.example/files/" + filename + "?id_konten=" + intent.getStringExtra("id_konten");
        CoverDownloader.fetch(this, url, new File(getFilesDir(), filename), startId);
        return START_NOT_STICKY;
    }
}
