/*
 * Shows the member's reading partners as a paged list with pull-to-refresh, and lets the user scan
 * a QR code. The scan button goes through CameraPermissionListener; permissionLauncher opens the
 * scanner on a grant and shows a snackbar on a refusal, and scanLauncher passes any non-null scan
 * text to qrCallback, which beeps and hands the text to QrResultHandler. loadPartners requests the
 * page held in page through ReadingPartnerListCallback, and the endless scroll listener moves to
 * the next page while fewer than total partners are loaded. A local receiver for BROADCAST_BIODATA
 * lives from onCreate to onDestroy.
 */
package id.kubuku.kbk26725cb.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import adapter.FriendListAdapter;
import app.listener.CameraPermissionListener;
import app.listener.QrResultHandler;
import app.listener.ReadingPartnerCallback;
import app.listener.ReadingPartnerClickListener;
import app.listener.ReadingPartnerListCallback;
import app.listener.ReadingPartnerReceiver;
import app.listener.ReadingPartnerRefreshListener;
import dialog.QrScanCallback;
import id.kubuku.kbk26725cb.R;
import scroll.EndlessScrollListener;
import sound.BeepPlayer;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The member's reading partners, paged; the scanner hands a QR code's text to qrCallback. */
public class ReadingPartner extends AppCompatActivity {
    public ReadingPartner context;
    public JsonUtils api;
    public final ArrayList<HashMap<String, String>> partners = new ArrayList<>();
    /**
     * page starts at 1; total starts at 0, so loadMore asks for nothing more until total is set
     * above the number of loaded partners.
     */
    public int page = 1, total;
    /**
     * loadPartners sets this to true as each request goes out, and loadMore skips while it is
     * true.
     */
    public boolean loading;
    public FriendListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public FrameLayout rootLayout;
    public ActivityResultLauncher<String> permissionLauncher;
    public ReadingPartnerReceiver receiver;
    public BeepPlayer beepPlayer;
    public ActivityResultLauncher<ScanOptions> scanLauncher;
    /**
     * The callback reads beepPlayer only when it is called, so it needs onCreate to have run
     * first.
     */
    public final QrScanCallback qrCallback = text -> {
        beepPlayer.playBeep();
        new QrResultHandler(this).onQrScanned(text);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_partner);
        context = this;
        api = new JsonUtils(this);
        beepPlayer = new BeepPlayer(this);
        rootLayout = findViewById(R.id.rootLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new ReadingPartnerRefreshListener(this));
        findViewById(R.id.closeButton).setOnClickListener(new ReadingPartnerClickListener(this));
        findViewById(R.id.scanButton).setOnClickListener(new CameraPermissionListener(this));
        // Both launchers are registered in onCreate because Activity Result launchers must be
        // registered before the activity is started.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                openCamera();
            } else {
                Snackbar.make(rootLayout, getString(R.string.camera_permission_denied), Snackbar.LENGTH_SHORT).show();
            }
        });
        scanLauncher = registerForActivityResult(new ScanContract(), result -> {
            // A cancelled scan gives null contents, and nothing happens.
            if (result.getContents() != null) {
                qrCallback.onQrScanned(result.getContents());
            }
        });
        adapter = new FriendListAdapter(partners, new ReadingPartnerCallback(this));
        RecyclerView list = findViewById(R.id.partnerList);
        var layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(3, layoutManager) {
            @Override
            public void loadMore() {
                // With total 25 and 20 partners loaded, page goes from 1 to 2 and the next page is
                // requested; once 25 are loaded, nothing more is asked for.
                if (!loading && partners.size() < total) {
                    page++;
                    loadPartners(context);
                }
            }
        });
        receiver = new ReadingPartnerReceiver(this);
        // LocalBroadcastManager delivers only broadcasts sent inside this app.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("BROADCAST_BIODATA"));
        loadPartners(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here so it does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public static void loadPartners(ReadingPartner partner) {
        partner.loading = true;
        partner.api.getRequest("https://library.example/api/wl/getFriendList?page=" + partner.page, new ReadingPartnerListCallback(partner), null);
    }

    public void openCamera() {
        // The scanner is limited to QR codes.
        scanLauncher.launch(new ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE));
    }
}
