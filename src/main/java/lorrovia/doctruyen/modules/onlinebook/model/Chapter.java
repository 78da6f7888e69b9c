/*
 * Plain bean for a chapter kept in storage: every field has a getter and setter with no checks, so
 * any value, null included, is stored and read back unchanged.
 */
package lorrovia.doctruyen.modules.onlinebook.model;

/**
 * A stored chapter of a book; position is the chapter's number, starting at 1.
 */
public class Chapter
{
    private String bookUrl;
    private String url;
    private String title;
    private String content;
    /**
     * An int, so a chapter whose position was never set reads 0, which lies below the first
     * chapter number of 1.
     */
    private int position;

    public String getBookUrl ()
    {
        return bookUrl;
    }

    public void setBookUrl (String bookUrl)
    {
        this.bookUrl = bookUrl;
    }

    public String getUrl ()
    {
        return url;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getContent ()
    {
        return content;
    }

    public void setContent (String content)
    {
        this.content = content;
    }

    public int getPosition ()
    {
        return position;
    }

    public void setPosition (int position)
    {
        this.position = position;
    }
}
