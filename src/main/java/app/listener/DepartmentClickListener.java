/*
 * Per-row click handler that opens the category at the row position fixed when the listener was
 * created, reaching the categories screen through the adapter's select listener.
 */
package app.listener;

import android.view.View;

public final class DepartmentClickListener implements View.OnClickListener {

    public final DepartmentAdapter adapter;

    public final int position;

    public DepartmentClickListener(DepartmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectListener.categories.openCategory(position);
    }
}
