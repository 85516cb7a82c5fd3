/*
 * Lists the apps the library is integrated with in a RecyclerView backed by the apps list,
 * fetching the page number held in page. loadApps hides the error view, shows the spinner and
 * label, and sends a GET whose reply AppIntegrationCallback handles. Swipe-to-refresh is handed to
 * AppRefreshListener. The adapter holds the same apps list, so changes to that list show up once
 * the adapter is notified.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import adapter.AppIntegrationAdapter;
import app.listener.AppIntegrationCallback;
import app.listener.AppRefreshListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The apps the library is integrated with. */
public class AppIntegration extends AppCompatActivity {
    public AppIntegration context;
    public JsonUtils jsonUtils;
    /**
     * Page number appended to the request URL; for example, page 2 requests getIntegrasi?page=2.
     */
    public int page = 1;
    /**
     * Final, so the adapter built in onCreate keeps pointing at the list the callbacks fill.
     */
    public final ArrayList<HashMap<String, String>> apps = new ArrayList<>();
    public AppIntegrationAdapter adapter;
    public ProgressBar progressBar;
    public TextView loadingLabel, errorMessage;
    public SwipeRefreshLayout contentView;
    public LinearLayout errorLayout;
    public MaterialButton retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_integration);
        context = this;
        jsonUtils = new JsonUtils(this);
        progressBar = findViewById(R.id.progressBar);
        loadingLabel = findViewById(R.id.loadingLabel);
        contentView = findViewById(R.id.contentView);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        retryButton = findViewById(R.id.retryButton);
        contentView.setOnRefreshListener(new AppRefreshListener(this));
        adapter = new AppIntegrationAdapter(apps);
        RecyclerView list = findViewById(R.id.appList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadApps(this);
    }

    /**
     * Static and taking the activity as its argument. It reads page at call time, so setting page
     * first selects which page is fetched.
     */
    public static void loadApps(AppIntegration integration) {
        integration.errorLayout.setVisibility(View.GONE);
        integration.progressBar.setVisibility(View.VISIBLE);
        integration.loadingLabel.setVisibility(View.VISIBLE);
        integration.jsonUtils.getRequest("https://library.example/api/wl/getIntegrasi?page=" + integration.page,
                new AppIntegrationCallback(integration), null);
    }
}
