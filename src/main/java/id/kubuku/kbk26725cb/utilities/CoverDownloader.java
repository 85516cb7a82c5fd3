package id.kubuku.kbk26725cb.utilities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;
import okhttp3.Response;

import util.JsonUtils;

/**
 * Fetches a borrowed book's cover (extra "coverURL") into the local path "coverFile", through the
 * address setting, on a background thread.
 */
public final class CoverDownloader extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetch(this, intent.getStringExtra("coverURL"), new File(intent.getStringExtra("coverFile")), startId);
        return START_NOT_STICKY;
    }

    /** Writes the reply body to a temporary file and renames it, so a failed fetch leaves no file. */
    static void fetch(Service service, String url, File file, int startId) {
        JsonUtils utils = new JsonUtils(service);
        new Thread(() -> {
            File part = new File(file.getPath() + ".part");
            Request.Builder request = new Request.Builder().url(JsonUtils.resolve(service, url));
            if (!utils.getKeyToken().equals("-")) {
                request.header("Authorization", "Bearer " + utils.getKeyToken());
            }
            try (Response response = JsonUtils.client.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code() + " " + url);
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(part)) {
                    out.write(response.body().bytes());
                }
                part.renameTo(file);
            } catch (Exception e) {
                part.delete();
                Log.e("[DIGILIB]", String.valueOf(e.getMessage()));
            }
            service.stopSelf(startId);
        }).start();
    }
}
