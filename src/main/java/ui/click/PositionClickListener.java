/*
 * Binds a fixed item position to a click, so one shared callback can serve many items and learn
 * which one was clicked.
 */
package ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {

        void onItemClick(int position, View view);
    }


    final int position;
    final ItemClickCallback callback;
    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
