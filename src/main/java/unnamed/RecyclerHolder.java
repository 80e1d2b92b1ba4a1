package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list item's view holder. */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
