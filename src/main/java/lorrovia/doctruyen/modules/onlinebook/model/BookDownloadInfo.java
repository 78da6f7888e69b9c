/*
 * Holds per-book download progress: the book URL, the number of downloaded chapters, an opaque
 * downloading state, and creation and update times, all through plain getters and setters.
 */
package lorrovia.doctruyen.modules.onlinebook.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is either primitive or of a Serializable type, so whole instances, including
 * downloadingState, can pass through Java serialization.
 */
public class BookDownloadInfo implements Serializable
{
    private static final long serialVersionUID = -1089306539972028457L;
    private String bookUrl;
    private int downloadedChapter;
    private Serializable downloadingState;
    private Date createdAt;
    private Date updatedAt;

    public BookDownloadInfo ()
    {
        // Starts at zero chapters downloaded; bookUrl, the downloading state and both dates stay
        // null until they are set.
        downloadedChapter = 0;
    }

    public Serializable getDownloadingState ()
    {
        return downloadingState;
    }

    public void setDownloadingState (Serializable downloadingState)
    {
        this.downloadingState = downloadingState;
    }

    public int getDownloadedChapter ()
    {
        return downloadedChapter;
    }

    public void setDownloadedChapter (int downloadedChapter)
    {
        this.downloadedChapter = downloadedChapter;
    }

    public String getBookUrl ()
    {
        return bookUrl;
    }

    public void setBookUrl (String bookUrl)
    {
        this.bookUrl = bookUrl;
    }

    public Date getCreatedAt ()
    {
        return createdAt;
    }

    public void setCreatedAt (Date createdAt)
    {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt ()
    {
        return updatedAt;
    }

    public void setUpdatedAt (Date updatedAt)
    {
        this.updatedAt = updatedAt;
    }

}
