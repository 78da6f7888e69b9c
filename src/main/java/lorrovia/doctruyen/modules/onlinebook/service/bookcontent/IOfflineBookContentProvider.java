/*
 * Content provider that can be told a newly stored chapter exists.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent;

public interface IOfflineBookContentProvider extends IBookContentProvider {

	void onNewChapterFound();

}
