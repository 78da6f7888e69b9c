/*
 * Model service for online books that adds lookup by URL and listing by category URL.
 * OnlineBookReadingService treats a null result from getByUrl as a book not yet stored.
 */
package lorrovia.doctruyen.modules.onlinebook.model.service;

import java.util.List;

import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.framework.model.service.IModelService;

public interface IOnlineBookModelService extends IModelService<OnlineBook>
{
    public OnlineBook getByUrl (String url);

    public List<OnlineBook> getAllByCategoryUrl (String categoryUrl);
}
