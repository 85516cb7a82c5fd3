/*
 * Two-level category menu: a horizontal strip of departments above a vertical list of the selected
 * department's categories. The menu comes from the intent's "data" extra as JSON when present;
 * otherwise it comes from a GET whose reply CategoriesMenuCallback handles. showMenu loads the
 * departments and opens the first one. openCategory marks one department as selected and rebuilds
 * the category list from the JSON array text stored under its data_kategori key.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.CategoriesMenuCallback;
import app.listener.CategoriesScrollListener;
import app.listener.CategoryAdapter;
import app.listener.DepartmentAdapter;
import app.listener.DepartmentSelectListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** Departments of the category menu and the selected department's categories. */
public class Categories extends AppCompatActivity {
    public Categories context;
    public JsonUtils utils;
    public FloatingActionButton floatingButton;
    public final ArrayList<HashMap<String, String>> departments = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> categories = new ArrayList<>();
    public DepartmentAdapter deptAdapter;
    public CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        context = this;
        utils = new JsonUtils(this);
        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(v -> finish());
        RecyclerView deptList = findViewById(R.id.deptList);
        deptList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        deptList.setAdapter(deptAdapter = new DepartmentAdapter(departments, this, new DepartmentSelectListener(this)));
        RecyclerView categoryList = findViewById(R.id.categoryList);
        var manager = new LinearLayoutManager(this);
        categoryList.setLayoutManager(manager);
        categoryList.setAdapter(categoryAdapter = new CategoryAdapter(categories, this));
        // Gets the same layout manager as the category list, so it reads that list's positions.
        categoryList.addOnScrollListener(new CategoriesScrollListener(this, 2, manager));
        try {
            String menu = getIntent().getStringExtra("data");
            // If the extra is not valid JSON, the parse error lands in the catch below and both
            // lists stay empty.
            if (menu != null) showMenu(new JSONObject(menu));
            else utils.getRequest("https://books.example/api/wl/kategori", new CategoriesMenuCallback(this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu(JSONObject menu) throws Exception {
        // Cleared first, so the list holds only this menu's departments.
        departments.clear();
        JsonUtils.fillList(departments, menu.getJSONArray("data_departemen"));
        // With no departments, nothing is selected and the category list keeps its earlier
        // contents.
        if (!departments.isEmpty()) openCategory(0);
    }

    public void openCategory(int position) {
        // At most one department carries selected="1", because every mark is removed before the
        // chosen one is set. position must be a valid index, or get throws.
        for (var department : departments) department.remove("selected");
        var department = departments.get(position);
        department.put("selected", "1");
        deptAdapter.notifyDataSetChanged();
        categories.clear();
        try {
            // data_kategori holds a JSON array as text. If the key is missing or the text is
            // malformed, the exception is caught, the categories stay empty and the adapter is
            // still notified.
            JsonUtils.fillList(categories, new JSONArray(department.get("data_kategori")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        categoryAdapter.notifyDataSetChanged();
    }
}
