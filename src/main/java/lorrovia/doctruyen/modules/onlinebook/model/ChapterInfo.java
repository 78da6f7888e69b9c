/*
 * Serializable bean for one parsed chapter, with unchecked getters and setters; being
 * Serializable, it can go into a Bundle or an object stream whole.
 */
package lorrovia.doctruyen.modules.onlinebook.model;

import java.io.Serializable;

/**
 * A chapter as parsed from its page; nextUrl is the following chapter's page, null on the last.
 */
public class ChapterInfo implements Serializable
{
    /**
     * Fixed value: changing it makes objects serialized before the change fail to read back with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 3896541029563176714L;
    private String url;
    private String nextUrl;
    private String title;
    private String content;

    public String getUrl ()
    {
        return url;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }

    public String getNextUrl ()
    {
        return nextUrl;
    }

    public void setNextUrl (String nextUrl)
    {
        this.nextUrl = nextUrl;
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
}
