/*
 * Drives the donation flow against the stub server: the cart with voucher codes, payment method
 * choice, transaction status, the transaction list and detail, and the user donation list. The
 * helpers force a RecyclerView layout so that rows exist to click, and read the Snackbar text from
 * the window's decor view. Amounts are compared as the formatted strings the screens render, such
 * as "Rp. 150,000".
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.UserDonationRefreshListener;
import id.kubuku.kbk26725cb.main.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DonationTest extends AppTestBase {
    /**
     * Always returns true so it can sit inside a waitFor condition. Measuring and laying out on a
     * fixed 1000 by 2000 area makes the list bind view holders for the rows that fit.
     */
    static boolean laid(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return true;
    }

    static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so this
        // throws for a position beyond the laid-out area.
        return laid(rv) ? rv.findViewHolderForAdapterPosition(pos).itemView : null;
    }

    static String snack(Activity a) {
        // Gives "" when no Snackbar is showing, so conditions can compare strings without a null
        // check.
        TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? "" : t.getText().toString();
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        // setClass keeps the given intent's extras while targeting c; a null intent becomes an
        // empty one.
        return Robolectric.buildActivity(c, (i == null ? new Intent() : i).setClass(context, c)).setup().get();
    }

    @Test
    public void cartVoucherAndPayment() throws Exception {
        login();
        // Under the "tok-budi" token the cart loads with no checkout layout. Calling login() again
        // restores the member's token for the rest of the test.
        new util.JsonUtils(context).setNewToken("tok-budi");
        DonationCart empty = open(DonationCart.class, null);
        waitFor(() -> empty.checkoutLayout.getVisibility() == View.GONE);
        login();
        DonationCart c = open(DonationCart.class, null);
        waitFor(() -> c.items.size() == 2);
        // Removing row 1 leaves a total of 75000 from 150,000, so the removed item was also
        // 75,000.
        assertEquals("Rp. 150,000", c.totalText.getText().toString());
        row(c.findViewById(R.id.list), 1).findViewById(R.id.btnRemove).performClick();
        waitFor(() -> c.total == 75000 && c.items.size() == 1);
        // Redeeming with an empty code only shows warning_redeem_code.
        c.redeemButton.performClick();
        waitFor(() -> snack(c).equals(c.getString(R.string.warning_redeem_code)));
        // Each entry is a code and the expected total. On 75,000: an unknown code leaves the total
        // and shows invalid_code; hemat10 takes 10 percent (75,000 − 7,500 = 67,500); DONASI20K
        // takes 20,000 (75,000 − 20,000 = 55,000). Removing the voucher first means each code is
        // tried on the undiscounted 75,000.
        for (String v : new String[]{"NOPE:Rp. 75,000", "hemat10:Rp. 67,500", "DONASI20K:Rp. 55,000"}) {
            c.removeVoucherButton.performClick();
            c.voucherCodeInput.setText(v.split(":")[0]);
            c.redeemButton.performClick();
            waitFor(() -> c.redeemButton.isEnabled() && c.totalText.getText().toString().equals(v.split(":")[1])
                    && (v.charAt(0) != 'N' || snack(c).equals(c.getString(R.string.invalid_code))));
        }
        c.checkoutButton.performClick();
        Intent pay = nextStarted();
        // The checkout data carries the last voucher's 20,000 as diskon.
        assertEquals(20000, new JSONObject(pay.getStringExtra("data")).getInt("diskon"));
        PaymentMethods p = open(PaymentMethods.class, pay);
        RecyclerView methods = p.findViewById(R.id.list);
        waitFor(() -> p.items.size() == 2);
        p.checkoutButton.performClick();
        // Checkout without a chosen method only warns.
        waitFor(() -> snack(p).equals(p.getString(R.string.warning_choose_payment)));
        // Choosing method 0 opens a dialog saying its app is not installed, and the total shows
        // 57,000.
        row(methods, 0).performClick();
        assertEquals(p.getString(R.string.gojek_not_installed), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("Rp. 57,000", p.totalText.getText().toString());
        // Discount type 0 with value 10 recomputes totalPrice as 10 percent off 75,000, which is
        // 67,500.
        p.discountListener.applyDiscount(0, 10, "", "", "");
        assertEquals(67500, p.totalPrice);
        row(methods, 1).performClick();
        assertEquals("Rp. 59,000", p.totalText.getText().toString());
        p.checkoutButton.performClick();
        waitFor(p::isFinishing);
        TransactionStatus s = open(TransactionStatus.class, nextStarted());
        assertEquals("Waiting for payment PO-0006 Rp. 59,000", s.statusText.getText() + " " + s.poNumberText.getText() + " " + s.totalText.getText());
        // A type 1 request with a total of 50000, paid with method 1, gives a grand_total of
        // 54000.
        PaymentMethods d = open(PaymentMethods.class, new Intent().putExtra("type", 1).putExtra("data", "{total:50000}"));
        waitFor(() -> d.items.size() == 2);
        row(d.findViewById(R.id.list), 1).performClick();
        d.checkoutButton.performClick();
        waitFor(d::isFinishing);
        assertEquals(54000, nextStarted().getIntExtra("grand_total", 0));
    }

    @Test
    public void transactions() {
        login();
        TransactionList l = open(TransactionList.class, null);
        // The list keeps one item list per status tab; the wait ends when tab 4 has one, tab 0 has
        // two and tab 3 is empty.
        waitFor(() -> l.lists.get(4).size() == 1 && l.lists.get(0).size() == 2 && l.lists.get(3).isEmpty());
        // Tab clicks move the pager, and paging checks the matching tab.
        l.thirdTab.performClick();
        assertEquals(2, l.viewPager.getCurrentItem());
        l.viewPager.setCurrentItem(4);
        assertTrue(l.fifthTab.isChecked());
        row(l.pages.get(4), 0).performClick();
        assertEquals("4", nextStarted().getStringExtra("id"));
        // badges[i] is the expected badge for transaction id i+1; "" means the badge is hidden.
        String w = "Waiting for payment", badges[] = {w, "", "Paid", "Cancelled", w};
        for (int i = 0; i < 5; i++) {
            TransactionDetail t = open(TransactionDetail.class, new Intent().putExtra("id", "" + (i + 1)));
            waitFor(() -> t.contentLayout.getVisibility() == View.VISIBLE);
            assertEquals(badges[i], t.statusBadge.getVisibility() == View.VISIBLE ? t.statusBadge.getText().toString() : "");
            if (i == 4) {
                assertEquals("PO-0005 Rp. 34,000 1", t.poNumber + " " + t.grandTotalText.getText() + " " + t.items.size());
                // Pay opens a URL ending in the PO number. With poNumber cleared, a toast appears
                // instead.
                t.payButton.performClick();
                assertTrue(nextStarted().getDataString().endsWith("/pembayaran/PO-0005"));
                t.poNumber = null;
                t.payButton.performClick();
                assertEquals("Nomor PO tidak tersedia", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void donations() throws Exception {
        login();
        UserDonationList l = open(UserDonationList.class, null);
        RecyclerView rv = l.findViewById(R.id.list);
        // laid() inside the condition re-lays the list on each pass so that rows bind as items
        // arrive; isLoading false means the load has finished.
        waitFor(() -> laid(rv) && l.items.size() == 3 && !l.isLoading);
        // Refreshing reloads to the same three items rather than adding to them.
        new UserDonationRefreshListener(l).onRefresh();
        waitFor(() -> laid(rv) && l.items.size() == 3 && !l.isLoading);
        row(rv, 0).performClick();
        DetailUserDonation d = open(DetailUserDonation.class, nextStarted());
        waitFor(() -> d.list.getAdapter() != null);
        assertEquals("Siti Rahma 2", d.nameText.getText() + " " + d.list.getAdapter().getItemCount());
        JSONArray donors = server.data.getJSONArray("donors");
        // Emptying the donors shows the empty state. After the data is restored, retry loads two
        // items.
        server.data.put("donors", new JSONArray());
        UserDonationList e = open(UserDonationList.class, null);
        waitFor(() -> e.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Nothing found", e.emptyMessage.getText().toString());
        server.data.put("donors", donors);
        e.emptyRetryButton.performClick();
        waitFor(() -> e.items.size() == 2);
    }
}
