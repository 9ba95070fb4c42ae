/*
 * Picks a RecyclerView layout manager from the style's ordinal, then installs an ItemAdapter built
 * from the given map and style.
 */
package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import kotlin.NoWhenBranchMatchedException;

import app.adapter.ItemAdapter;

import style.LayoutStyle;

public final class RecyclerLayoutSetup {
    public static void setupLayout(Context context, LinkedHashMap linkedHashMap, RecyclerView recyclerView, LayoutStyle style, int position) {
        LinearLayoutManager linearLayoutManager;

        int ordinal = style.ordinal();
        // Ordinals 0 and 1 give a vertical, non-reversed list, and ordinal 2 gives a two-column
        // grid. Any other ordinal throws before the view is touched.
        if (ordinal == 0 || ordinal == 1) {
            linearLayoutManager = new LinearLayoutManager(context, 1, false);
        } else if (ordinal == 2) {
            // GridLayoutManager extends LinearLayoutManager, so the grid fits the same variable.
            linearLayoutManager = new GridLayoutManager(context, 2);
        } else {
            throw new NoWhenBranchMatchedException();
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ItemAdapter(linkedHashMap, style));
    }
}
