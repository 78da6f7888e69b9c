/*
 * Model service for download records that adds lookup by book URL. OnlineBookReadingService passes
 * book URLs to getByUrls and reads the results keyed by URL.
 */
package lorrovia.doctruyen.modules.onlinebook.model.service;

import java.util.Dictionary;
import java.util.List;

import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.framework.model.service.IModelService;

public interface IBookDownloadInfoService extends
    IModelService<BookDownloadInfo>
{
    public BookDownloadInfo getByUrl (String bookUrl);

    public Dictionary<String, BookDownloadInfo> getByUrls (List<String> dataHashIds);
}
