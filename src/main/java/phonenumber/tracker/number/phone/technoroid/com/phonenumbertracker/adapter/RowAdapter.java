package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.util.ArrayList;

/**
 * Rows over the list it is given, each filled by the subclass. A tap reports the row's position.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Held as given, not copied. Changes to the list need a notify call before the view shows
     * them.
     */
    private final ArrayList<T> items;
    private final int layout;
    private OnItemClickListener listener;

    RowAdapter(ArrayList<T> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    abstract void bind(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once per holder. The position is read at click time, so a recycled holder
        // reports the row it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes while a row is being removed or before the next layout after a
                // change. The listener is read at click time, so it may be set after the rows
                // exist.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            // tvNumber is null in layouts without that id; only subclasses that use it need it.
            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
        }
    }
}
