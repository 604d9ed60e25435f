/*
 * Plain mutable holder for one row shown by PaperAdapter.
 */
package app.papers.core.models;

/** A row of a solved paper or syllabus list; url is the PDF asset's file name. */
public class PaperItem {

    public String label;
    public String title;
    /**
     * Empty on rows that lead to other screens; tests skip such rows.
     */
    public String url;

    public PaperItem(String label, String title, String url) {
        this.label = label;
        this.title = title;
        this.url = url;
    }
}
