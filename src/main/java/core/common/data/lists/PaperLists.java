/*
 * Appends a PaperItem built from the three strings to the end of the given list.
 */
package core.common.data.lists;

import app.papers.core.models.PaperItem;

import java.util.ArrayList;

public class PaperLists {

    public static void addPaper(String label, String title, String url, ArrayList<PaperItem> list) {
        list.add(new PaperItem(label, title, url));
    }
}
