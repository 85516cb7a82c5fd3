/*
 * Gives every RecyclerView item the same offset on all four sides, so neighbouring items end up
 * two margins apart.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MarginDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public MarginDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
