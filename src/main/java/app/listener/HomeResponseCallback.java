/*
 * Builds the home feed from one server reply. Each present, non-empty section becomes a JSON
 * object tagged with a numeric type: 1 banner, 3 top readers, 5 category menu, 4 recommended, 2
 * for each homepage item. These are appended to one array in that order. The array replaces the
 * contents of the activity's home list, and the adapter is created on first use or notified on
 * later replies. Non-200 codes show the error panel with a retry button, and an error reply shows
 * an authentication message and broadcasts a logout.
 */
package app.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.adapter.HomeAdapter;
import util.BroadcastSender;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.JsonUtils;
import util.ResponseListener;
import app.util.SpacingDecoration;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SubMain;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeResponseCallback implements ResponseListener {
    public final SubMain activity;

    public HomeResponseCallback(SubMain activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var main = this.activity;
        try {
            // Loading is hidden before the code is read, so either the content or the error panel
            // takes its place.
            main.loadingView.setVisibility(View.GONE);
            if (response.getInt("code") == 200) {
                main.contentView.setVisibility(View.VISIBLE);
                var homeData = new JSONArray();
                // has() guards a missing section, and a section with total 0 is left out. A
                // present section without total throws, which aborts the whole build.
                if (response.has("banner")) {
                    var banner = response.getJSONObject("banner");
                    if (banner.getInt("total") > 0) {
                        banner.put("type", 1);
                        homeData.put(banner);
                    }
                }
                if (response.has("top_reader")) {
                    var topReader = response.getJSONObject("top_reader");
                    if (topReader.getInt("total") > 0) {
                        topReader.put("type", 3);
                        homeData.put(topReader);
                    }
                }
                if (response.has("menu")) {
                    var menu = response.getJSONObject("menu");
                    // The full menu is stored on the helper before the category lookup, so it is
                    // kept even if that lookup throws.
                    main.helper.menu = menu;
                    // Categories come only from the first department; an empty data_departemen
                    // throws here and the list is not updated.
                    var categories = menu.getJSONArray("data_departemen").getJSONObject(0).getJSONArray("data_kategori");
                    var categoryMenu = new JSONObject();
                    categoryMenu.put("type", 5);
                    var randomCategories = new JSONArray();
                    // With no categories the whole category section is skipped, including the
                    // all-categories tile.
                    if (categories.length() > 0) {
                        // The 12 picks are independent, so one category can appear several times;
                        // for example, with 3 categories each pick is index 0, 1 or 2. The
                        // all_category tile, carrying the whole menu, is appended as the 13th
                        // entry.
                        for (int i = 0; i < 12; i++) {
                            randomCategories.put(categories.getJSONObject(new Random().nextInt(categories.length())));
                        }
                        var allCategory = new JSONObject();
                        allCategory.put("nama_kategori", main.getString(R.string.all_category));
                        allCategory.put("data", menu);
                        randomCategories.put(allCategory);
                        categoryMenu.put("data", randomCategories);
                        homeData.put(categoryMenu);
                    }
                }
                if (response.has("recommended")) {
                    var recommended = response.getJSONObject("recommended");
                    if (recommended.getInt("total") > 0) {
                        recommended.put("type", 4);
                        homeData.put(recommended);
                    }
                }
                if (response.has("homepage")) {
                    var homepage = response.getJSONObject("homepage");
                    if (homepage.getInt("total") > 0) {
                        var homepageData = homepage.getJSONArray("data");
                        // Homepage items are flattened, each becoming its own feed entry rather
                        // than part of one section object.
                        for (int i = 0; i < homepageData.length(); i++) {
                            var item = homepageData.getJSONObject(i);
                            item.put("type", 2);
                            homeData.put(item);
                        }
                    }
                }
                // Clearing and refilling the same list object keeps the adapter's reference valid,
                // which is what lets notifyDataSetChanged show the new feed.
                main.homeItems.clear();
                JsonUtils.fillList(main.homeItems, homeData);
                if (main.homeAdapter == null) {
                    main.homeAdapter = new HomeAdapter(main.homeItems, main.context);
                    main.homeList.setAdapter(main.homeAdapter);
                    // The spacing decoration is added only when the adapter is first created, so
                    // later refreshes do not add it again.
                    main.homeList.addItemDecoration(new SpacingDecoration(4, 0));
                }
                else {
                    main.homeAdapter.notifyDataSetChanged();
                }
            }
            else {
                main.errorView.setVisibility(View.VISIBLE);
                main.errorText.setText(response.getString("msg"));
                // Each non-200 reply sets a new retry listener, replacing the previous one on the
                // button.
                main.retryButton.setOnClickListener(new RetryClickListener(this));
            }
        }
        catch (Exception error) {
            // Failures are only logged, and since loading is already hidden, the screen can end up
            // showing neither the list nor the error panel.
            error.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        var main = this.activity;
        Snackbar.make(main.contentView, main.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(main.context));
    }
}
