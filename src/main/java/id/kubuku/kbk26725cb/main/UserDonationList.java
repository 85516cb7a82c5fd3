/*
 * Lists donors page by page. onCreate binds the state views, sets a pull-to-refresh listener, a
 * row click that opens DetailUserDonation and an endless-scroll listener, and then loads page 1.
 * loadDonations sets isLoading and sends a GET for the current page to a UserDonationListCallback
 * holding this activity. isLoading, totalCount and loadedCount are updated outside this class, and
 * they decide whether scrolling asks for another page.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import adapter.RowAdapter;
import app.listener.UserDonationListCallback;
import app.listener.UserDonationRefreshListener;
import id.kubuku.kbk26725cb.R;
import scroll.EndlessScrollListener;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The donors, page by page; a row opens the donor's detail. */
public class UserDonationList extends AppCompatActivity {
    public UserDonationList context;
    public JsonUtils jsonUtils;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RowAdapter adapter;
    public boolean isLoading;
    /**
     * totalCount and loadedCount start at 0, so loadMore requests nothing until they are updated
     * to show that more rows remain.
     */
    public int page = 1, totalCount, loadedCount;
    public View progressBar, contentView, footerLoader, emptyLayout, errorLayout;
    public TextView emptyMessage, errorMessage;
    public MaterialButton emptyRetryButton, retryButton;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_donation_list);
        context = this;
        jsonUtils = new JsonUtils(this);
        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.contentView);
        footerLoader = findViewById(R.id.footerLoader);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyMessage = findViewById(R.id.emptyMessage);
        emptyRetryButton = findViewById(R.id.emptyRetryButton);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        retryButton = findViewById(R.id.retryButton);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new UserDonationRefreshListener(this));
        adapter = new RowAdapter(items, R.layout.item_donation_row, new String[]{"nama", "jabatan"}, new int[]{R.id.title, R.id.date},
                row -> startActivity(new Intent(this, DetailUserDonation.class).putExtra("id", row.get("id"))));
        RecyclerView list = findViewById(R.id.list);
        var layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(3, layoutManager) {
            @Override
            public void loadMore() {
                // The scroll listener fires on every scroll event near the end, so isLoading stops
                // a second request while one is still pending.
                if (!isLoading && loadedCount < totalCount) {
                    // The page is incremented before the request so that loadDonations asks for
                    // the next page; for example, 1 becomes 2.
                    page++;
                    footerLoader.setVisibility(View.VISIBLE);
                    // This uses the context field because this here is the scroll listener, not
                    // the activity.
                    loadDonations(context);
                }
            }
        });
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
        loadDonations(this);
    }

    public static void loadDonations(UserDonationList a) {
        // Set before sending so that scroll events during the request are ignored.
        a.isLoading = true;
        a.jsonUtils.getRequest("https://reader.example/api/wl/listDonatur?page=" + a.page, new UserDonationListCallback(a), null);
    }
}
