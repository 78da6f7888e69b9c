/*
 * Serializable value object for a book's descriptive data, made only of getters and setters. It
 * has no logic, so no validation of names, URLs or chapter counts happens here.
 */
package lorrovia.doctruyen.modules.onlinebook.model;

import java.io.Serializable;

/**
 * information include book {@link #name}, {@link #category}, {@link #author},
 * {@link #chapters} ...
 */
public class BookInfo implements Serializable
{
    private static final long serialVersionUID = -5635262340742882412L;
    private String name;
    private String category;
    private String author;
    /**
     * Chapter count, which is 0 until it is assigned directly or through setChapters.
     */
    public int chapters;
    /**
     * URL of the book's first chapter; it stays null until setFirstChapterUrl is called.
     */
    private String firstChapterUrl;

    public String getAuthor ()
    {
        return author;
    }

    public String getCategory ()
    {
        return category;
    }

    public int getChapters ()
    {
        return chapters;
    }

    public String getFirstChapterUrl ()
    {
        return firstChapterUrl;
    }

    public String getName ()
    {
        return name;
    }

    public void setAuthor (String author)
    {
        this.author = author;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public void setChapters (int chapters)
    {
        this.chapters = chapters;
    }

    public void setFirstChapterUrl (String firstChapterUrl)
    {
        this.firstChapterUrl = firstChapterUrl;
    }

    public void setName (String name)
    {
        this.name = name;
    }
}
