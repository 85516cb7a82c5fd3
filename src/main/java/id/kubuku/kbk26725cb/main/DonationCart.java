/*
 * Shows the member's donation cart with its totals and a voucher field. onCreate keeps every view
 * in a public field, where the listener classes it passes itself to can reach it. It binds the
 * adapter to the shared items list, wires the redeem and checkout buttons, then calls loadCart.
 * loadCart empties the list, resets the voucher part of the screen and asks the server for the
 * cart. DonationCartResponse handles the reply, and rp turns amounts into display text.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.listener.DonationCartAdapter;
import app.listener.DonationCartListener;
import app.listener.DonationCartResponse;
import app.listener.DonationCheckoutClick;
import app.listener.RedeemVoucherClick;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/** The member's cart of books to donate, with a voucher and the checkout. */
public class DonationCart extends AppCompatActivity {
    public DonationCart context;
    public JsonUtils utils;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public DonationCartAdapter adapter;
    /**
     * Plain ints; rp takes a long, so they widen when passed to it.
     */
    public int total, subTotal, discount;
    public String voucherCode = "";
    public View rootView, loadingView, contentLayout, errorLayout, checkoutLayout, voucherForm, voucherApplied;
    public TextView errorText, subTotalText, discountText, totalText;
    public EditText voucherCodeInput;
    public MaterialButton checkoutButton, redeemButton, removeVoucherButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_cart);
        context = this;
        utils = new JsonUtils(this);
        rootView = findViewById(R.id.rootView);
        loadingView = findViewById(R.id.loadingView);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        checkoutLayout = findViewById(R.id.checkoutLayout);
        voucherForm = findViewById(R.id.voucherForm);
        voucherApplied = findViewById(R.id.voucherApplied);
        subTotalText = findViewById(R.id.subTotalText);
        discountText = findViewById(R.id.discountText);
        totalText = findViewById(R.id.totalText);
        voucherCodeInput = findViewById(R.id.voucherCodeInput);
        checkoutButton = findViewById(R.id.checkoutButton);
        redeemButton = findViewById(R.id.redeemButton);
        removeVoucherButton = findViewById(R.id.removeVoucherButton);
        // The adapter gets this same items list, so loadCart's clear followed by
        // notifyDataSetChanged empties the rows on screen.
        adapter = new DonationCartAdapter(items, new DonationCartListener(this));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        redeemButton.setOnClickListener(new RedeemVoucherClick(this));
        checkoutButton.setOnClickListener(new DonationCheckoutClick(this));
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
        loadCart();
    }

    public void loadCart() {
        // Clearing and notifying before the request keeps rows from an earlier load off the screen
        // while the new one is pending.
        items.clear();
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.VISIBLE);
        // A reload also drops any applied voucher: the code is reset, the discount line shows Rp.
        // 0, and the voucher form takes the place of the applied-voucher view.
        voucherCode = "";
        discountText.setText("Rp. 0");
        voucherApplied.setVisibility(View.GONE);
        voucherForm.setVisibility(View.VISIBLE);
        utils.getRequest("https://reader.example/api/wl/listTroli", new DonationCartResponse(this), null);
    }

    /**
     * Formats a whole amount with digits grouped in threes, using the default locale's grouping
     * separator and no decimals. For example, 1500000 becomes "Rp. 1,500,000" in an English
     * locale. A negative amount keeps its minus sign after the prefix, as in "Rp. -2,000".
     */
    public static String rp(long amount) {
        return "Rp. " + new DecimalFormat("#,###,###").format(amount);
    }
}
