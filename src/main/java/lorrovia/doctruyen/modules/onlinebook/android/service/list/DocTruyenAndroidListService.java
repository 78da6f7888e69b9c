/*
 * Makes a SwitcherDocumentService that maps categories to online books. Its single constructor
 * hands the superclass the document service bound under the name onlineBookService, so all
 * loading, paging and state behaviour comes from the superclass.
 */
package lorrovia.doctruyen.modules.onlinebook.android.service.list;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.android.framework.servic.impl.SwitcherDocumentService;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.framework.service.IDocumentService;

public class DocTruyenAndroidListService extends
    SwitcherDocumentService<Category, OnlineBook>
{
    @Inject
    public DocTruyenAndroidListService (
        @Named ("onlineBookService") IDocumentService<Category, OnlineBook> onlineDocumentService)
    {
        super (onlineDocumentService);
    }
}
