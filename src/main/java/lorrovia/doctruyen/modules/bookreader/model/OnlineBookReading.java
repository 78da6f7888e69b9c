/*
 * Joins an online book's catalogue data with the reading and download progress for it, so one
 * object carries all three. The constructor copies the book's fields through update, which can be
 * called again later to refresh them from a newer copy.
 */
package lorrovia.doctruyen.modules.bookreader.model;

import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;

public class OnlineBookReading extends OnlineBook {

	private static final long serialVersionUID = 1818649414288118814L;

	private BookReaderInfo bookReaderInfo;
	private BookDownloadInfo bookDownloadInfo;

	public OnlineBookReading(OnlineBook onlineBook) {
		update(onlineBook);
	}

	/**
	 * Copies nine fields one at a time and leaves the reader and download info untouched, so a
	 * refresh keeps the progress already attached.
	 */
	public void update(OnlineBook onlineBook){
		this.setAuthor(onlineBook.getAuthor());
		this.setCategory(onlineBook.getCategory());
		this.setChapters(onlineBook.getChapters());
		this.setCreatedAt(onlineBook.getCreatedAt());
		this.setId(onlineBook.getId());
		this.setName(onlineBook.getName());
		this.setTag(onlineBook.getTag());
		this.setUpdatedAt(onlineBook.getUpdatedAt());
		this.setUrl(onlineBook.getUrl());
	}
	
	public BookReaderInfo getBookReaderInfo() {
		return bookReaderInfo;
	}

	public void setBookReaderInfo(BookReaderInfo bookReaderInfo) {
		this.bookReaderInfo = bookReaderInfo;
	}

	public BookDownloadInfo getBookDownloadInfo() {
		return bookDownloadInfo;
	}

	public void setBookDownloadInfo(BookDownloadInfo bookDownloadInfo) {
		this.bookDownloadInfo = bookDownloadInfo;
	}
}
