/*
 * Turns the books listed for a category into OnlineBookReading entries. reload and loadMore fetch
 * books through the injected switcher service, persist each one with saveData, and then attach
 * reader and download info fetched by URL. The input category, the paging state and its restore
 * are passed straight to that same switcher, so this class keeps no list state of its own. The
 * category set through setInputDocument therefore reaches the source that reload and loadMore read
 * from.
 */
package lorrovia.doctruyen.modules.onlinebook.android.service.list;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.android.framework.servic.impl.SwitcherDocumentService;
import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.IDocumentService;

public class OnlineBookReadingService implements
    IDocumentService<Category, OnlineBookReading>
{
    @Inject
    private IBookReaderInfoService bookReaderInfoService;
    @Inject
    private IBookDownloadInfoService bookDownloadInfoService;
    @Inject
    private IOnlineBookModelService onlineBookModelService;
    /**
     * This named binding is the only source of books and of paging state for every public method
     * here.
     */
    @Inject
    @Named ("OnlineBook_AndroidListService")
    private SwitcherDocumentService<Category, OnlineBook> androidListService;

    /**
     * Collects every book URL first, so that reader info and download info are each fetched in one
     * batch call, then wraps each book with its two matches. A book with no stored entry gets null
     * there, since Dictionary.get returns null for an absent key. The output keeps the input order
     * and length: three books give three readings, even if only one of them has download info.
     */
    private List<OnlineBookReading> buildOnlineBookReading (
        List<OnlineBook> listOnlineBook)
    {
        List<OnlineBookReading> ret = new Vector<OnlineBookReading> ();
        List<String> bookUrls = new Vector<String> ();
        for (OnlineBook onlineBook : listOnlineBook) {
            bookUrls.add (onlineBook.getUrl ());
        }
        Dictionary<String, BookReaderInfo> bookReaderInfos = bookReaderInfoService
            .getByUrls (bookUrls);
        Dictionary<String, BookDownloadInfo> bookDownloadInfos = bookDownloadInfoService
            .getByUrls (bookUrls);
        for (OnlineBook onlineBook : listOnlineBook) {
            BookReaderInfo bookReaderInfo = bookReaderInfos.get (onlineBook
                .getUrl ());
            BookDownloadInfo bookDownloadInfo = bookDownloadInfos.get (onlineBook
                .getUrl ());
            OnlineBookReading onlineBookReading = new OnlineBookReading (
                onlineBook);
            onlineBookReading.setBookReaderInfo (bookReaderInfo);
            onlineBookReading.setBookDownloadInfo (bookDownloadInfo);
            ret.add (onlineBookReading);
        }

        return ret;
    }

    @Override
    public Serializable getState ()
    {
        return androidListService.getState ();
    }

    @Override
    public List<OnlineBookReading> loadMore ()
    {
        List<OnlineBook> listOnlineBook = androidListService.loadMore ();
        saveData (listOnlineBook);
        return buildOnlineBookReading (listOnlineBook);
    }

    @Override
    public void loadState (Serializable serializableState)
    {
        androidListService.loadState (serializableState);
    }

    @Override
    public List<OnlineBookReading> reload ()
    {
        List<OnlineBook> listOnlineBook = androidListService.reload ();
        saveData (listOnlineBook);
        return buildOnlineBookReading (listOnlineBook);
    }

    /**
     * Replaces each list element in place with the record returned by updateOnlineBookInfo, so the
     * list from the switcher must allow set. Running this before buildOnlineBookReading makes the
     * readings wrap the stored records rather than the freshly fetched ones.
     */
    private void saveData (List<OnlineBook> listOnlineBook)
    {
        for (int i = 0; i < listOnlineBook.size (); i++) {
            OnlineBook document = updateOnlineBookInfo (listOnlineBook.get (i));
            listOnlineBook.set (i, document);
        }
    }

    @Override
    public void setInputDocument (Category inputDocument)
    {
        androidListService.setInputDocument (inputDocument);
    }

    /**
     * Merges a fetched book into the stored one with the same URL. If none exists, the fetched
     * object itself is saved; otherwise only name, chapters and position are copied over, so the
     * other stored fields survive. For example, a stored book with 10 chapters fetched again with
     * 12 is saved with 12 and returned in place of the fetched object.
     */
    private OnlineBook updateOnlineBookInfo (OnlineBook document)
    {
        OnlineBook onlineBookModel = onlineBookModelService.getByUrl (document
            .getUrl ());
        if (onlineBookModel == null) {
            onlineBookModel = document;
        }
        else {
            onlineBookModel.setName (document.getName ());
            onlineBookModel.setChapters (document.getChapters ());
            onlineBookModel.setPosition (document.getPosition ());
        }
        onlineBookModelService.save (onlineBookModel);
        return onlineBookModel;
    }
}
