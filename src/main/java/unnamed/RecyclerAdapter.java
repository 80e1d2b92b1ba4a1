package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter whose items all have one view type. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

    public abstract RecyclerHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }
}
