/*
 * Shows the member's transactions across five ViewPager pages, one per status code in STATES. For
 * each index, onCreate builds a row list, a RowAdapter on it and a RecyclerView, and stores the
 * three in lists, adapters and pages at that same index. It then points the matching tab at that
 * page and calls loadPage at once, so five requests go out together. The pager adapter hands out
 * the prepared RecyclerViews, and a TransactionPageListener follows page changes.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import adapter.RowAdapter;
import app.listener.TransactionListCallback;
import app.listener.TransactionPageListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The member's transactions in five tabs, one page per state (waiting, processing, paid, expired, cancelled). */
public class TransactionList extends AppCompatActivity {
    /**
     * Maps page index to status code: pages 0 to 3 ask for statuses 0 to 3, and page 4 asks for
     * status 9.
     */
    public static final int[] STATES = {0, 1, 2, 3, 9};
    public TransactionList context;
    public JsonUtils jsonUtils;
    public RadioButton firstTab, secondTab, thirdTab, fourthTab, fifthTab;
    public ViewPager viewPager;
    public final ArrayList<ArrayList<HashMap<String, String>>> lists = new ArrayList<>();
    public final ArrayList<RowAdapter> adapters = new ArrayList<>();
    public final ArrayList<RecyclerView> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        context = this;
        jsonUtils = new JsonUtils(this);
        firstTab = findViewById(R.id.firstTab);
        secondTab = findViewById(R.id.secondTab);
        thirdTab = findViewById(R.id.thirdTab);
        fourthTab = findViewById(R.id.fourthTab);
        fifthTab = findViewById(R.id.fifthTab);
        viewPager = findViewById(R.id.viewPager);
        RadioButton[] tabs = {firstTab, secondTab, thirdTab, fourthTab, fifthTab};
        for (int i = 0; i < STATES.length; i++) {
            // This is a per-iteration copy, because the click lambda can only capture an
            // effectively final variable.
            int page = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
            var rows = new ArrayList<HashMap<String, String>>();
            var adapter = new RowAdapter(rows, R.layout.item_donation_row, new String[]{"nomor_po", "tanggal", "grand_total"},
                    new int[]{R.id.title, R.id.date, R.id.price},
                    row -> startActivity(new Intent(this, TransactionDetail.class).putExtra("id", row.get("id"))));
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapter);
            lists.add(rows);
            adapters.add(adapter);
            pages.add(list);
            loadPage(this, i);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same RecyclerView instance is reused each time, and destroyItem removes it
                // so it has no parent when added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new TransactionPageListener(this));
        // setChecked fires no click listener, so the pager stays on its default page 0, which
        // matches this tab.
        firstTab.setChecked(true);
    }

    public static void loadPage(TransactionList a, int page) {
        // For example, page 4 sends status=9; the callback gets the page index so the reply can be
        // matched to its list.
        a.jsonUtils.getRequest("https://reader.example/api/wl/listTransaksi?status=" + STATES[page], new TransactionListCallback(a, page), null);
    }
}
