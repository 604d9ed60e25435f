/*
 * Backs a RecyclerView whose rows show a PaperItem's label and title, inflated from item_paper.
 * The list is used as given, not copied by this class, so changes to it show only after the owner
 * notifies the adapter. Click handling is set once per holder and finds the row at tap time, so
 * the listener may be assigned before or after the adapter is attached.
 */
package app.papers.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.papers.core.models.PaperItem;

import com.tornerel.jeemains.R;

import java.util.ArrayList;

/** Rows of label and title; a tap on a row reports its position to onItemClickListener. */
public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Public so owners and tests can read the rows back; onBindViewHolder and getItemCount read it
     * on every call.
     */
    public ArrayList<PaperItem> items;
    public OnItemClickListener onItemClickListener;
    private final LayoutInflater inflater;

    public PaperAdapter(ArrayList<PaperItem> items, boolean yearList, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_paper, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because a holder is reused for other rows;
                // NO_POSITION means the row was removed or not yet laid out, and the tap is
                // dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.label.setText(items.get(position).label);
        holder.title.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.paper_label);
            title = itemView.findViewById(R.id.paper_title);
        }
    }
}
