/*
 * Older start screen that watches connectivity while a background task prepares the start.
 * onCreate registers local receivers for BROADCAST_ONLINE and BROADCAST_OFFLINE, registers a
 * default-network callback that sends those broadcasts, and starts SplashStartTask on a new
 * thread. proceed opens the next screen through SplashEx.openNext, and onDestroy unregisters the
 * network callback and both receivers.
 */
package id.kubuku.kbk26725cb.main;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.OnlineStatusReceiver;
import app.listener.SplashOfflineReceiver;
import app.listener.SplashStartTask;
import id.kubuku.kbk26725cb.R;
import util.BroadcastSender;
import util.JsonUtils;

/** The older start screen: checks the network, then opens the next screen; toasts connectivity changes. */
public class Splash extends AppCompatActivity {
    public Splash activity;
    public JsonUtils api;
    OnlineStatusReceiver onlineReceiver;
    SplashOfflineReceiver offlineReceiver;
    ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = this;
        api = new JsonUtils(this);
        var broadcasts = LocalBroadcastManager.getInstance(this);
        // The receivers are registered before the network callback, which the system may call at
        // once when a default network already exists, so that first broadcast already has a
        // listener.
        broadcasts.registerReceiver(onlineReceiver = new OnlineStatusReceiver(this), new IntentFilter("BROADCAST_ONLINE"));
        broadcasts.registerReceiver(offlineReceiver = new SplashOfflineReceiver(this), new IntentFilter("BROADCAST_OFFLINE"));
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // These callbacks run off the main thread, and the local broadcast carries each
                // change to the receivers.
                BroadcastSender.send("BROADCAST_ONLINE", broadcasts);
            }

            @Override
            public void onLost(Network network) {
                BroadcastSender.send("BROADCAST_OFFLINE", broadcasts);
            }
        };
        // registerDefaultNetworkCallback needs API level 24 and the ACCESS_NETWORK_STATE
        // permission.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        // SplashStartTask runs on a plain thread, so its work stays off the main thread.
        new Thread(new SplashStartTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the system from calling back into a destroyed activity.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onlineReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offlineReceiver);
        super.onDestroy();
    }

    public static void proceed(Splash splash) {
        SplashEx.openNext(splash);
    }
}
