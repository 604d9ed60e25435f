/*
 * Dialog button handler that only dismisses the dialog, leaving everything else as it was.
 */
package app.papers.core.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

/** The delete dialog's Cancel: closes the dialog and keeps the file. */
public class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity is not kept.
     */
    public CancelClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
