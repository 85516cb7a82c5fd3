/*
 * Shows the reviews of one content item and loads further pages as the list scrolls. onCreate
 * reads the content id, binds each review's "nama", "tanggal" and "ulasan" to its row views, and
 * calls reload, which requests the page held in pageIndex. The counters, views and items are
 * public so ReviewPageCallback and ReviewPageScrollListener, which both receive this activity, can
 * use them.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RowAdapter;
import app.listener.ReviewPageCallback;
import app.listener.ReviewPageScrollListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewPage extends AppCompatActivity {
    public JsonUtils jsonUtils;
    public String contentId;
    public boolean isLoading;
    /**
     * pageIndex starts at 1; totalCount and loadedCount start at 0.
     */
    public int totalCount, loadedCount, pageIndex = 1;
    public View progressBar, loadingLabel, contentView, errorLayout, retryButton;
    public TextView errorMessage;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_page);
        jsonUtils = new JsonUtils(this);
        contentId = getIntent().getStringExtra("id_konten");
        progressBar = findViewById(R.id.progress);
        loadingLabel = findViewById(R.id.loadingLabel);
        contentView = findViewById(R.id.list);
        errorLayout = findViewById(R.id.error);
        errorMessage = findViewById(R.id.errorMessage);
        retryButton = findViewById(R.id.retry);
        // No click handler is passed, so the adapter gets null for taps.
        adapter = new RowAdapter(items, R.layout.item_review, new String[]{"nama", "tanggal", "ulasan"},
                new int[]{R.id.name, R.id.date, R.id.review}, null);
        // contentView is the RecyclerView itself, so changing its visibility shows or hides the
        // whole list.
        RecyclerView list = (RecyclerView) contentView;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new ReviewPageScrollListener(this, 3, manager));
        reload(this);
    }

    /** Asks for page pageIndex; ReviewPageCallback appends it. */
    public static void reload(ReviewPage p) {
        // isLoading and both loading views are set before the request is sent.
        p.isLoading = true;
        p.progressBar.setVisibility(View.VISIBLE);
        p.loadingLabel.setVisibility(View.VISIBLE);
        p.jsonUtils.getRequest("https://books.example/api/wl/ulasanKonten?id_konten=" + p.contentId + "&page=" + p.pageIndex, new ReviewPageCallback(p), null);
    }
}
