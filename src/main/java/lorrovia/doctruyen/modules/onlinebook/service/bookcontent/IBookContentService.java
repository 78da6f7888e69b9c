/*
 * Contract for fetching a book's content, fresh or resumed from saved data, with progress sent to
 * the listener set beforehand.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent;

import java.io.Serializable;

import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;

public interface IBookContentService {
	public void setGetBookContentListener(IGetBookContentListener getBookContentListener) ;  
	public void getBookContent(OnlineBook onlineBook)  throws Exception;
	public void close(); 
	public void getBookContent(OnlineBook onlineBook, Serializable resumeData) throws Exception;
}
