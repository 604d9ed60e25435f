/*
 * Binds PaperEntry rows and decides each row's controls from its url and from whether the PDF is
 * already on external storage. Every tap goes through one listener that gets the position and the
 * view id, so the owning screen decides whether a tap means open, download or delete. After a
 * download or a deletion the row is refreshed with notifyItemChanged, and binding reads the disk
 * again.
 */
package app.papers.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.papers.core.models.PaperEntry;

import com.tornerel.jeemains.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of unsolved papers. A tap on the card, the download/open control or the delete control
 * reports the row's position and the id of the view tapped. A paper's downloaded state is read
 * from the files folder of its screen: "TorneRel" for a year's list, "JeePapers" otherwise.
 */
public class PaperListAdapter extends RecyclerView.Adapter<PaperListAdapter.ViewHolder> {

    public interface OnItemActionListener {
        void onItemAction(int position, int viewId);
    }

    private final Context context;
    private final int accentColor;
    private final ArrayList<PaperEntry> papers;
    private final OnItemActionListener listener;
    private final String folder;

    public PaperListAdapter(Context context, int accentColor, ArrayList<PaperEntry> papers,
                            OnItemActionListener listener, boolean yearList) {
        this.context = context;
        this.accentColor = accentColor;
        this.papers = papers;
        this.listener = listener;
        folder = yearList ? "TorneRel" : "JeePapers";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paper_entry, parent, false));
        // One handler is shared by the card, download and delete views; v.getId() tells the
        // listener which was tapped, and it is called without a null check, so a listener must be
        // passed in.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemAction(position, v.getId());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.download.setOnClickListener(click);
        holder.delete.setOnClickListener(click);
        // The accent is fixed for the adapter's life, so the colour is set once per holder rather
        // than on each bind.
        holder.download.setBackgroundColor(accentColor);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaperEntry paper = papers.get(position);
        holder.label.setText(paper.label);
        holder.title.setText(paper.title);
        // Hidden on every bind because a reused holder may still show a bar from a download;
        // PdfDownloader makes it visible again.
        holder.itemView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        boolean hasUrl = !paper.url.isEmpty();
        // The file name drops all whitespace after lower-casing: a title "JEE Main 2019" is looked
        // for as "jeemain2019.pdf".
        String name = paper.title.toLowerCase().replaceAll("\\s", "");
        boolean downloaded = new File(context.getExternalFilesDir(folder), name + ".pdf").exists();
        holder.download.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        holder.download.setText(downloaded ? R.string.open : R.string.download);
        // With no url neither control shows; with a url, an absent file shows Download and no
        // delete, and a present one shows Open and delete.
        holder.delete.setVisibility(hasUrl && downloaded ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public static class ViewHolder extends PaperAdapter.ViewHolder {
        final TextView download;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            download = itemView.findViewById(R.id.img_download);
            delete = itemView.findViewById(R.id.img_dlt);
        }
    }
}
