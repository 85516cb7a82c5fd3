/*
 * Member home screen with one button per feature screen, a back-press callback and connectivity
 * notices. A system network callback turns a lost network into a local BROADCAST_OFFLINE broadcast
 * and a returning network into BROADCAST_ONLINE. The two receivers registered here pick these up.
 * The offline flag records that a loss was seen, so a return is announced only after one.
 * onDestroy unregisters the callback and both receivers.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;

import app.listener.MainBackPressCallback;
import app.listener.MainOfflineReceiver;
import app.listener.MainOnlineReceiver;
import id.kubuku.kbk26725cb.R;

/** The member's start screen: one entry to each screen, double back to leave, connectivity toasts. */
public class Main extends AppCompatActivity {
    public Main context;
    public boolean backPressedOnce, offline;
    public MainOnlineReceiver onlineReceiver;
    public MainOfflineReceiver offlineReceiver;
    public ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // labels and screens are parallel arrays: entry i pairs the label at i with the activity
        // at i, so both must keep the same length and order. The loop runs to labels.length, so a
        // shorter screens array would throw ArrayIndexOutOfBoundsException.
        int[] labels = {R.string.menu_categories, R.string.menu_offline_shelf, R.string.menu_book_request,
                R.string.menu_donation_cart, R.string.menu_transactions, R.string.menu_donations,
                R.string.menu_reading_partner, R.string.menu_account, R.string.menu_integration, R.string.menu_about};
        Class<?>[] screens = {Categories.class, OfflineShelf.class, BookRequest.class, DonationCart.class,
                TransactionList.class, UserDonationList.class, ReadingPartner.class, AccountDetails.class,
                AppIntegration.class, About.class};
        LinearLayout entries = findViewById(R.id.entries);
        for (int i = 0; i < labels.length; i++) {
            // Copied into a local so the click lambda captures this iteration's class rather than
            // the loop index.
            Class<?> screen = screens[i];
            var button = new MaterialButton(this);
            button.setText(labels[i]);
            button.setOnClickListener(v -> startActivity(new Intent(this, screen)));
            entries.addView(button);
        }
        getOnBackPressedDispatcher().addCallback(this, new MainBackPressCallback(this, true));
        var broadcasts = LocalBroadcastManager.getInstance(this);
        // The receivers are kept in fields because onDestroy needs the same instances to
        // unregister them.
        broadcasts.registerReceiver(onlineReceiver = new MainOnlineReceiver(this), new IntentFilter("BROADCAST_ONLINE"));
        broadcasts.registerReceiver(offlineReceiver = new MainOfflineReceiver(this), new IntentFilter("BROADCAST_OFFLINE"));
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // onAvailable can fire at registration for a network that is already up. Since
                // offline starts false, that first call sends nothing; only a return after onLost
                // broadcasts online.
                if (offline) broadcasts.sendBroadcast(new Intent("BROADCAST_ONLINE"));
                offline = false;
            }

            @Override
            public void onLost(Network network) {
                offline = true;
                // Sent on each onLost call, with no check of whether another network is still
                // available.
                broadcasts.sendBroadcast(new Intent("BROADCAST_OFFLINE"));
            }
        };
        // An empty builder gives the default request. Its callbacks run on a ConnectivityManager
        // thread, not the main thread.
        getSystemService(ConnectivityManager.class).registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    @Override
    protected void onDestroy() {
        // Without this the system would keep calling the callback after the activity is gone.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onlineReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offlineReceiver);
        super.onDestroy();
    }
}
