/*
 * Shows one news item. onCreate looks up the header image and text views, then requests the item
 * named by the intent's id_berita extra. NewsDetailApiListener receives the reply along with the
 * activity, and through it these public fields.
 */
package id.kubuku.kbk26725cb.main;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.NewsDetailApiListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** One news item of the home banner. */
public class NewsDetail extends AppCompatActivity {
    public NewsDetail context;
    public JsonUtils imageLoader;
    public ImageView headerImage;
    public TextView titleText, dateText, authorText, contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        context = this;
        imageLoader = new JsonUtils(this);
        headerImage = findViewById(R.id.headerImage);
        titleText = findViewById(R.id.title);
        dateText = findViewById(R.id.date);
        authorText = findViewById(R.id.author);
        contentText = findViewById(R.id.content);
        // The id is URI-encoded so it stays a single query parameter value.
        imageLoader.getRequest("https://books.example/api/wl/detailBerita?id_berita="
                + Uri.encode(getIntent().getStringExtra("id_berita")), new NewsDetailApiListener(this), null);
    }
}
