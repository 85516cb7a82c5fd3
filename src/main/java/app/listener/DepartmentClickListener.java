package app.listener;

import android.view.View;

public final class DepartmentClickListener implements View.OnClickListener {

    public final DepartmentAdapter holder;

    public final int position;

    public DepartmentClickListener(DepartmentAdapter h, int p) {
        holder = h;
        position = p;
    }

    @Override
    public final void onClick(View v) {
        ((DepartmentSelectListener) holder.selectListener).
                categories.openCategory(position);
    }
}
