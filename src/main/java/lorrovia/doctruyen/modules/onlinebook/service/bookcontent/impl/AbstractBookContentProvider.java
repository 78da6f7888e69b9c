/*
 * Base provider holding the load listener and a book name, with empty close and open for
 * subclasses to extend.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl;

import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;

public abstract class AbstractBookContentProvider implements IBookContentProvider {

	/**
	 * Subclasses call this listener without null checks, for example in open, so setLoadEvent has
	 * to run before open.
	 */
	protected transient IGetBookContentListener bookContentListener;  
	private String bookName;
	
	@Override
	public void close() {
	}
 
	@Override
	public String getBookName() {
		return bookName;
	}
	@Override
	public void open(OnlineBook onlineBook) throws Exception {
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	@Override
	public void setLoadEvent(IGetBookContentListener bookContentListener) {
		this.bookContentListener = bookContentListener;
	}
	
	
}
