/*
 * Book detail screen for the "id_konten" extra. reload first posts an access check. loadDetail
 * then fetches the detail, and render fills the title, author, publisher, description and cover
 * before starting the rating and related-books requests. Buttons borrow the book by POST, open
 * ContentReader or LocalReader with the same id, or show a review dialog built once in onCreate.
 * The helpers are static and take the activity, so they share its public views and fields with the
 * listener classes.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listener.BookListAdapter;
import app.listener.BorrowResponseHandler;
import app.listener.DetailBookCallback;
import app.listener.DetailBookCloseClick;
import app.listener.DetailBookCloseListener;
import app.listener.DetailBookDismissListener;
import app.listener.DetailBookListener;
import app.listener.DetailBookRefreshListener;
import app.listener.DetailBookResponse;
import app.listener.DetailBookResponseHandler;
import app.listener.DetailBookReviewListener;
import app.listener.DetailBookShowDialogListener;
import app.listener.ReviewSubmitListener;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.R;
import okhttp3.FormBody;
import org.json.JSONObject;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailBook extends AppCompatActivity {
    public DetailBook context;
    public JsonUtils utils;
    public DatabaseHelper dbHelper;
    /**
     * Read once from the intent and used in every request URL and form body on this screen.
     */
    public String contentId;
    public View rootView, loadingView, errorLayout, successView, ratePrompt, relatedLayout;
    public TextView errorMessage, successMessage, ratingText, titleText, authorText, publisherText, descriptionText;
    public ImageView coverImage;
    public SwipeRefreshLayout refreshLayout;
    public AlertDialog inputDialog;
    /**
     * Final, so relatedAdapter keeps the same list that render clears.
     */
    public final ArrayList<HashMap<String, String>> relatedBooks = new ArrayList<>();
    public BookListAdapter relatedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_book);
        context = this;
        utils = new JsonUtils(this);
        dbHelper = new DatabaseHelper(this);
        contentId = getIntent().getStringExtra("id_konten");
        rootView = findViewById(R.id.root);
        loadingView = findViewById(R.id.loading);
        errorLayout = findViewById(R.id.error);
        errorMessage = findViewById(R.id.errorMessage);
        successView = findViewById(R.id.success);
        successMessage = findViewById(R.id.successMessage);
        ratePrompt = findViewById(R.id.ratePrompt);
        relatedLayout = findViewById(R.id.related);
        ratingText = findViewById(R.id.rating);
        titleText = findViewById(R.id.title);
        authorText = findViewById(R.id.author);
        publisherText = findViewById(R.id.publisher);
        descriptionText = findViewById(R.id.description);
        coverImage = findViewById(R.id.cover);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new DetailBookRefreshListener(this));
        findViewById(R.id.close).setOnClickListener(new DetailBookCloseClick(this));
        findViewById(R.id.errorClose).setOnClickListener(new DetailBookCloseListener(this));
        findViewById(R.id.successClose).setOnClickListener(new DetailBookCloseListener(this));
        findViewById(R.id.writeReview).setOnClickListener(new DetailBookShowDialogListener(this));
        findViewById(R.id.allReviews).setOnClickListener(new DetailBookReviewListener(this));
        // The loading view is shown before the borrow request is posted; BorrowResponseHandler
        // receives the reply.
        findViewById(R.id.borrow).setOnClickListener(v -> {
            loadingView.setVisibility(View.VISIBLE);
            utils.post("https://books.example/api/wl/pinjamBuku", new FormBody.Builder().add("id_konten", contentId).build(), new BorrowResponseHandler(this), null);
        });
        findViewById(R.id.readOnline).setOnClickListener(v -> startActivity(new Intent(this, ContentReader.class).putExtra("id_konten", contentId)));
        findViewById(R.id.readBorrowed).setOnClickListener(v -> startActivity(new Intent(this, LocalReader.class).putExtra("id_konten", contentId)));
        // Inflated without a parent and placed in a dialog created once, so every showing of
        // inputDialog reuses this form.
        View form = getLayoutInflater().inflate(R.layout.item_review_input, null);
        EditText input = form.findViewById(R.id.reviewInput);
        // The send and cancel listeners both receive the same input field.
        form.findViewById(R.id.send).setOnClickListener(new ReviewSubmitListener(this, input));
        form.findViewById(R.id.cancel).setOnClickListener(new DetailBookDismissListener(this, input));
        inputDialog = new AlertDialog.Builder(this).setView(form).create();
        relatedAdapter = new BookListAdapter(relatedBooks, this);
        RecyclerView list = findViewById(R.id.relatedList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(relatedAdapter);
        // Runs last, after every view and adapter is bound, since the replies write into them.
        reload(this);
    }

    /** Runs the access check; DetailBookListener loads the detail when it passes. */
    public static void reload(DetailBook b) {
        // Hides any earlier error first, so a retry starts from the loading view alone.
        b.errorLayout.setVisibility(View.GONE);
        b.loadingView.setVisibility(View.VISIBLE);
        b.utils.post("https://books.example/api/wl/cekAksesKonten", new FormBody.Builder().add("id_konten", b.contentId).build(), new DetailBookListener(b), null);
    }

    public static void loadDetail(DetailBook b) {
        b.utils.getRequest("https://books.example/api/wl/detailKonten?id_konten=" + b.contentId, new DetailBookCallback(b), null);
    }

    /**
     * render hides the loading view only on failure; the success path leaves it as it is.
     */
    public static void render(DetailBook b, JSONObject response) {
        JSONObject d = response.optJSONObject("data");
        // Both checks use opt methods, so a reply lacking code or data falls to the error path:
        // optInt gives 0 and optJSONObject gives null. For example, code 200 without data still
        // shows the error layout with msg.
        if (response.optInt("code") != 200 || d == null) {
            hideLoading(b);
            b.errorMessage.setText(response.optString("msg"));
            b.errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        b.titleText.setText(d.optString("judul"));
        b.authorText.setText(d.optString("nama_penulis"));
        b.publisherText.setText(d.optString("nama_penerbit"));
        b.descriptionText.setText(d.optString("deskripsi"));
        // optString gives an empty string when cover is absent, so no image load starts and the
        // view keeps whatever it showed.
        if (!d.optString("cover").isEmpty()) {
            b.utils.getPicasso().load(d.optString("cover")).placeholder(R.drawable.placeholder).into(b.coverImage);
        }
        // The lambda captures d, so each tap opens PublisherContent with this reply's publisher id
        // and name. A later render replaces the listener.
        b.publisherText.setOnClickListener(v -> b.startActivity(new Intent(b, PublisherContent.class)
                .putExtra("id_penerbit", d.optString("id_penerbit")).putExtra("nama_penerbit", d.optString("nama_penerbit"))));
        refreshReviews(b);
        // Cleared and notified before the request, so entries from an earlier render are not shown
        // while the new one runs.
        b.relatedBooks.clear();
        b.relatedAdapter.notifyDataSetChanged();
        b.relatedLayout.setVisibility(View.VISIBLE);
        b.utils.getRequest("https://books.example/api/wl/kontenTerkait?id_konten=" + b.contentId, new DetailBookResponse(b), null);
    }

    /** Asks for the rating; DetailBookResponseHandler shows it and the rate prompt. */
    public static void refreshReviews(DetailBook b) {
        b.utils.getRequest("https://books.example/api/wl/ratingKonten?id_konten=" + b.contentId, new DetailBookResponseHandler(b), null);
    }

    /**
     * Only the loading view is hidden; the refresh indicator and the other views keep their state.
     */
    public static void hideLoading(DetailBook b) {
        b.loadingView.setVisibility(View.GONE);
    }
}
