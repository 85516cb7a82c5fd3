/*
 * Covers the home area: Main's entry grid, connectivity toasts and the double-back exit, the
 * SubMain feed with its sections and retry, category and publisher listings, and the news and
 * about pages. row forces a tall layout so that RecyclerView children exist. entry reaches into a
 * section row's entries container to click one item.
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.main.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.JsonUtils;

public class HomeTest extends AppTestBase {
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    Intent started(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // getChildAt counts laid-out children, which match adapter positions only while no row has
        // scrolled off the top.
        return list.getChildAt(position);
    }

    static View entry(RecyclerView list, int section, int position) {
        return ((ViewGroup) row(list, section).findViewById(R.id.entries)).getChildAt(position);
    }

    @Test
    public void mainEntriesBackAndConnectivity() {
        login();
        Main main = open(Main.class, new Intent());
        ViewGroup entries = main.findViewById(R.id.entries);
        assertEquals(10, entries.getChildCount());
        entries.getChildAt(0).performClick();
        Categories categories = open(Categories.class, started(Categories.class));
        waitFor(() -> categories.categories.size() == 2);
        // For each registered network callback, losing and then regaining the network shows the
        // offline and then the online toast.
        for (var callback : shadowOf(main.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onLost(null);
            ShadowLooper.idleMainLooper();
            assertEquals("You are offline", ShadowToast.getTextOfLatestToast());
            callback.onAvailable(null);
            ShadowLooper.idleMainLooper();
            assertEquals("You are online", ShadowToast.getTextOfLatestToast());
        }
        // The first back press only warns. After two seconds the next press counts as a first
        // press again, so the activity stays; a third press right after it finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeFeedRetryCategoriesAndLogout() throws Exception {
        login();
        // Loopback port 1 makes the first load fail and show errorView. Restoring the address and
        // retrying loads the feed.
        context.getSharedPreferences(JsonUtils.PREFS, 0).edit().putString(JsonUtils.SERVER_URL, "http://127.0.0.1:1").commit();
        SubMain home = open(SubMain.class, new Intent());
        waitFor(() -> home.errorView.getVisibility() == View.VISIBLE);
        context.getSharedPreferences(JsonUtils.PREFS, 0).edit().putString(JsonUtils.SERVER_URL, server.base()).commit();
        home.retryButton.performClick();
        waitFor(() -> home.homeAdapter != null);
        // no loans yet: no top readers section (3)
        StringBuilder types = new StringBuilder();
        home.homeItems.forEach(item -> types.append(item.get("type")));
        // The sections' type digits in order are 1, 5, 4, 2; there is no type 3 section because
        // there are no loans yet.
        assertEquals("1542", types.toString());
        assertNotNull(home.helper.menu);
        // Section 0 holds news, section 1 categories and section 2 books.
        entry(home.homeList, 0, 0).performClick();
        assertEquals("1", started(NewsDetail.class).getStringExtra("id_berita"));
        entry(home.homeList, 2, 0).performClick();
        assertEquals("2", started(DetailBook.class).getStringExtra("id_konten"));
        entry(home.homeList, 1, 0).performClick();
        started(DetailCategory.class);
        // The category section shows 13 entries, and the last one, at index 12, opens the full
        // Categories page.
        assertEquals(13, ((ViewGroup) row(home.homeList, 1).findViewById(R.id.entries)).getChildCount());
        entry(home.homeList, 1, 12).performClick();
        Categories all = open(Categories.class, started(Categories.class));
        // Picking department row 1 reloads the category list, whose first item is then "Sejarah".
        row(all.findViewById(R.id.deptList), 1).performClick();
        assertEquals("Sejarah", all.categories.get(0).get("nama_kategori"));
        row(all.findViewById(R.id.categoryList), 0).performClick();
        assertEquals("21", started(DetailCategory.class).getStringExtra("id_kategori"));
        // Back on home asks for confirmation. Accepting logs out: the token becomes "-" and Login
        // starts.
        home.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("-", new JsonUtils(context).getKeyToken());
        started(Login.class);
    }

    @Test
    public void categoryAndPublisherPages() {
        login();
        DetailCategory category = open(DetailCategory.class, new Intent().putExtra("id_kategori", "11"));
        // the first page (4 of 5) fills the screen, so the list asks for the last page itself
        waitFor(() -> category.loadedCount == 5 && category.totalCount == 5);
        RecyclerView list = category.findViewById(R.id.bookList);
        // Laying out and scrolling further after everything has loaded requests no more pages, so
        // page stays 2.
        row(list, 4);
        list.scrollBy(0, 1000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, category.page);

        PublisherContent publisher = open(PublisherContent.class, new Intent().putExtra("id_penerbit", "3"));
        waitFor(() -> publisher.loadedCount == 2);
        row(publisher.findViewById(R.id.bookList), 0).performClick();
        assertEquals("4", started(DetailBook.class).getStringExtra("id_konten"));
    }

    @Test
    public void newsAndAbout() {
        login();
        NewsDetail news = open(NewsDetail.class, new Intent().putExtra("id_berita", "2"));
        waitFor(() -> news.titleText.getText().toString().equals("Lomba resensi"));
        // An unknown news id shows a not-found toast.
        open(NewsDetail.class, new Intent().putExtra("id_berita", "9"));
        waitFor(() -> "Berita tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        About about = open(About.class, new Intent());
        about.findViewById(R.id.closeButton).performClick();
        assertTrue(about.isFinishing());
    }
}
