/*
 * Shows one donor and their donations. onCreate inflates the layout, keeps the views in public
 * fields, gives the list a vertical layout manager and makes the close button finish the screen,
 * then calls loadDetail. loadDetail requests the donor named by the intent's "id" extra. The reply
 * goes to a DonationDetailCallback, which is handed the whole activity and through it these fields
 * and the items list.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DonationDetailCallback;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** One donor (extra "id"): name, position, photo, description and their donations. */
public class DetailUserDonation extends AppCompatActivity {
    public DetailUserDonation context;
    public JsonUtils jsonUtils;
    public View rootView;
    public TextView nameText, positionText, descriptionText;
    public ImageView photoView;
    public RecyclerView list;
    /**
     * Final, so the reference never changes; only its contents can be replaced or added to.
     */
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_user_donation);
        context = this;
        jsonUtils = new JsonUtils(this);
        rootView = findViewById(R.id.rootView);
        nameText = findViewById(R.id.nameText);
        positionText = findViewById(R.id.positionText);
        descriptionText = findViewById(R.id.descriptionText);
        photoView = findViewById(R.id.photoView);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
        loadDetail(this);
    }

    public static void loadDetail(DetailUserDonation a) {
        // The id extra is appended as it is; if the extra is missing, string concatenation turns
        // it into the text "null".
        a.jsonUtils.getRequest("https://reader.example/api/wl/detailDonatur?id=" + a.getIntent().getStringExtra("id"),
                new DonationDetailCallback(a), null);
    }
}
