/*
 * Dialog button handler that deletes the file at path, then asks the activity's list adapter to
 * rebind the row at position.
 */
package app.papers.core.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.jeemains.R;

import java.io.File;

/** The delete dialog's Yes: deletes the downloaded paper and refreshes its row. */
public class DeleteClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String path;
    private final int position;

    public DeleteClickListener(Activity activity, String path, int position) {
        this.activity = activity;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(path).delete();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        // Rebinding makes PaperListAdapter check the disk again, so the row's controls follow
        // whatever the delete left; the position is the one captured when the handler was built.
        recyclerView.getAdapter().notifyItemChanged(position);
    }
}
