/*
 * Bean for a listed book that adds author, category, counts and dates to the name and url of
 * UrlDocument; the setters take any value unchecked. As a Serializable document it can travel in a
 * Bundle, and its inherited toString shows the name in list rows.
 */
package lorrovia.doctruyen.modules.onlinebook.model;

import java.util.Date;

import lorrovia.model.UrlDocument;

/**
 * A book of the story site as listed in a category; stored in online_book by its URL.
 */
public class OnlineBook extends UrlDocument
{
    /**
     * Fixed so serialized books still read back; changing it breaks that.
     */
    private static final long serialVersionUID = -2158431590424862380L;
    private String id;
    private String tag;
    private String author;
    private String category;
    private String categoryUrl;
    /**
     * SiteParsersTest expects -1 here for a listed book, so code reading this count must allow a
     * negative value.
     */
    private int chapters;
    /**
     * Positions count from 0 across pages: the tests expect the 60th book of a category at
     * position 59.
     */
    private int position;
    /**
     * Date is mutable and the getters hand out the stored object itself, so changing a returned
     * date changes the book.
     */
    private Date createdAt;
    private Date updatedAt;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getTag ()
    {
        return tag;
    }

    public void setTag (String tag)
    {
        this.tag = tag;
    }

    public String getAuthor ()
    {
        return author;
    }

    public void setAuthor (String author)
    {
        this.author = author;
    }

    public String getCategory ()
    {
        return category;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public String getCategoryUrl ()
    {
        return categoryUrl;
    }

    public void setCategoryUrl (String categoryUrl)
    {
        this.categoryUrl = categoryUrl;
    }

    public int getChapters ()
    {
        return chapters;
    }

    public void setChapters (int chapters)
    {
        this.chapters = chapters;
    }

    public int getPosition ()
    {
        return position;
    }

    public void setPosition (int position)
    {
        this.position = position;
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
