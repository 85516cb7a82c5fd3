/*
 * Shows the home feed screen. onCreate binds the loading, error, retry and list views, stacks the
 * list vertically, registers a SubMainBackCallback and then calls loadData. loadData swaps the
 * error view for the loading view and sends a GET whose reply goes to a HomeResponseCallback
 * holding this activity. The item list, adapter and Helper are public and are left for that
 * callback and other outside code to fill, and nothing here attaches an adapter to homeList.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.HomeAdapter;
import app.listener.HomeResponseCallback;
import app.listener.SubMainBackCallback;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** The home feed: banner, top readers, category menu, recommended and homepage rows. */
public class SubMain extends AppCompatActivity {
    public SubMain context;
    public JsonUtils utils;
    public View loadingView, contentView, errorView;
    public TextView errorText;
    public MaterialButton retryButton;
    public RecyclerView homeList;
    public HomeAdapter homeAdapter;
    public final ArrayList<HashMap<String, String>> homeItems = new ArrayList<>();
    public final Helper helper = new Helper();

    public static final class Helper {
        public JSONObject menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_main);
        context = this;
        utils = new JsonUtils(this);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        errorText = findViewById(R.id.errorText);
        retryButton = findViewById(R.id.retryButton);
        homeList = findViewById(R.id.homeList);
        // The list doubles as the content view, so showing or hiding contentView shows or hides
        // homeList.
        contentView = homeList;
        homeList.setLayoutManager(new LinearLayoutManager(this));
        getOnBackPressedDispatcher().addCallback(this, new SubMainBackCallback(this, true));
        loadData(this);
    }

    public static void loadData(SubMain s) {
        s.errorView.setVisibility(View.GONE);
        s.loadingView.setVisibility(View.VISIBLE);
        // With no dialog passed, the reply path has nothing to dismiss; loadingView serves as the
        // progress indicator instead.
        s.utils.getRequest("https://books.example/api/wl/home", new HomeResponseCallback(s), null);
    }
}
