/*
 * Lets the user pick how to pay for an order that arrives as a JSON string in the "data" extra,
 * and shows the sub-total, fee and total for that pick. onCreate reads the extras, shows the base
 * price, hands the voucher figures to a PaymentDiscountApplier, builds the method list and calls
 * loadPaymentMethods, whose PaymentMethodsCallback receives the reply. Tapping a row runs choose,
 * which stores the row's id, provider and fee, applies the voucher again and refreshes the
 * summary. The fields are public so the listener classes, which all receive this activity, can
 * read and change the same state.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.midtrans.sdk.corekit.core.PaymentMethod;

import adapter.RowAdapter;
import app.listener.DiscountListener;
import app.listener.PaymentCheckoutListener;
import app.listener.PaymentDiscountApplier;
import app.listener.PaymentMethodsCallback;
import app.listener.PaymentMethodsCloseClick;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/** Choosing how to pay for the "data" extra (type 0: the cart's checkout, else a donation of "total"). */
public class PaymentMethods extends AppCompatActivity {
    public PaymentMethods context;
    public JsonUtils jsonUtils;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RowAdapter adapter;
    public JSONObject params;
    /**
     * updateSummary shows totalPrice plus fee, so with totalPrice 50000 and fee 4000 the total
     * reads 54000.
     */
    public int paymentMode, fee, basePrice, totalPrice, discountAmount, alertStyle;
    /**
     * The "-" values mean no method has been chosen yet; while provider is "-",
     * getSelectedPaymentMethod returns null.
     */
    public String selectedPaymentId = "-", provider = "-", voucherTotal = "-", voucherNominal = "-", voucherDiscount = "-";
    public PaymentMethod paymentMethod;
    public DiscountListener discountListener;
    public View progressBar, contentView, errorLayout;
    public TextView errorMessage, methodText, subTotalText, discountText, feeText, totalText;
    public MaterialButton checkoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        context = this;
        jsonUtils = new JsonUtils(this);
        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.contentView);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        methodText = findViewById(R.id.methodText);
        subTotalText = findViewById(R.id.subTotalText);
        discountText = findViewById(R.id.discountText);
        feeText = findViewById(R.id.feeText);
        totalText = findViewById(R.id.totalText);
        checkoutButton = findViewById(R.id.checkoutButton);
        paymentMode = getIntent().getIntExtra("type", 0);
        try {
            // A missing or malformed "data" extra falls back to an empty object, so every opt
            // lookup below gets its default.
            params = new JSONObject(getIntent().getStringExtra("data"));
        } catch (Exception e) {
            params = new JSONObject();
        }
        // Type 0 reads the price from "sub_total" and any other type reads it from "total"; a
        // missing key gives 0.
        basePrice = params.optInt(paymentMode == 0 ? "sub_total" : "total");
        subTotalText.setText(DonationCart.rp(basePrice));
        discountListener = new PaymentDiscountApplier(this);
        // The voucher is applied once here, before any method is chosen, and again on each choice.
        applyVoucher();
        // Each row shows its "nama" value, and a tap passes the whole row map to choose.
        adapter = new RowAdapter(items, R.layout.item_donation_row, new String[]{"nama"}, new int[]{R.id.title}, this::choose);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        checkoutButton.setOnClickListener(new PaymentCheckoutListener(this));
        findViewById(R.id.closeButton).setOnClickListener(new PaymentMethodsCloseClick(this));
        loadPaymentMethods(this);
    }

    public static void loadPaymentMethods(PaymentMethods a) {
        a.progressBar.setVisibility(View.VISIBLE);
        a.jsonUtils.getRequest("https://reader.example/api/wl/paymentMethods", new PaymentMethodsCallback(a), null);
    }

    void applyVoucher() {
        // Passes "diskon" as an int, then 0, then the raw "total", "sub_total" and "diskon"
        // strings of the order.
        discountListener.applyDiscount(params.optInt("diskon"), 0, params.optString("total"), params.optString("sub_total"), params.optString("diskon"));
    }

    public void choose(HashMap<String, String> row) {
        selectedPaymentId = row.get("id_payment");
        provider = row.get("provider");
        // If a row's "fee" is missing or not a whole number, parseInt throws here, after the id
        // and provider are already stored but before the summary changes.
        fee = Integer.parseInt(row.get("fee"));
        methodText.setText(row.get("nama"));
        // On every choice the voucher is applied before updateSummary runs.
        applyVoucher();
        updateSummary(this);
    }

    public static void updateSummary(PaymentMethods a) {
        a.feeText.setText(DonationCart.rp(a.fee));
        a.totalText.setText(DonationCart.rp(a.totalPrice + a.fee));
    }

    public static PaymentMethod getSelectedPaymentMethod(PaymentMethods a) {
        // A provider outside these three cases, including the "-" default, maps to null.
        switch (a.provider) {
            case "gopay":
                return PaymentMethod.GO_PAY;
            case "bank_transfer":
                return PaymentMethod.BANK_TRANSFER;
            case "credit_card":
                return PaymentMethod.CREDIT_CARD;
            default:
                return null;
        }
    }
}
