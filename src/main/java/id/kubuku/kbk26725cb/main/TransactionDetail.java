/*
 * Shows one transaction. onCreate binds the summary, status, total and error views, sets up a
 * vertical list of item rows on the shared items list, wires the close button and calls
 * loadDetail. loadDetail sends a GET for the transaction named by the "id" extra, and a
 * TransactionDetailListener holding this activity gets the reply. Filling the texts, the rows and
 * the pay button is left to code outside this class, which reaches them through the public fields.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import adapter.RowAdapter;
import app.listener.FinishActivityListener;
import app.listener.TransactionDetailListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** One transaction (extra "id"): its figures, status and, for a bought donation, its books. */
public class TransactionDetail extends AppCompatActivity {
    public TransactionDetail context;
    public JsonUtils jsonUtils;
    public String poNumber;
    public View progressBar, contentLayout, errorLayout, summaryLayout, itemsLayout;
    public TextView poNumberText, nameText, dateText, statusBadge, subTotalText, totalText, discountText, feeText, grandTotalText, errorText;
    public MaterialButton payButton;
    /**
     * itemAdapter is built on this same list object.
     */
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RowAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        context = this;
        jsonUtils = new JsonUtils(this);
        progressBar = findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        summaryLayout = findViewById(R.id.summaryLayout);
        itemsLayout = findViewById(R.id.itemsLayout);
        poNumberText = findViewById(R.id.poNumberText);
        nameText = findViewById(R.id.nameText);
        dateText = findViewById(R.id.dateText);
        statusBadge = findViewById(R.id.statusBadge);
        subTotalText = findViewById(R.id.subTotalText);
        totalText = findViewById(R.id.totalText);
        discountText = findViewById(R.id.discountText);
        feeText = findViewById(R.id.feeText);
        grandTotalText = findViewById(R.id.grandTotalText);
        payButton = findViewById(R.id.payButton);
        // Each row shows the map's "judul", "qty" and "harga" values in the title, date and price
        // views, in that order, and no click handler is passed.
        itemAdapter = new RowAdapter(items, R.layout.item_donation_row, new String[]{"judul", "qty", "harga"},
                new int[]{R.id.title, R.id.date, R.id.price}, null);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(itemAdapter);
        findViewById(R.id.closeButton).setOnClickListener(new FinishActivityListener(this));
        loadDetail(this);
    }

    public static void loadDetail(TransactionDetail a) {
        // The extra is appended as it stands, so a missing extra puts the word null into the query
        // through string concatenation.
        a.jsonUtils.getRequest("https://reader.example/api/wl/detailTransaksi?id=" + a.getIntent().getStringExtra("id"),
                new TransactionDetailListener(a), null);
    }
}
