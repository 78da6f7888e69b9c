/*
 * Serializable record of reading progress for one book, keyed by the book's URL: the chapter and
 * the position within it where reading stands, plus creation and update timestamps.
 * IBookReaderInfoService looks it up by that URL.
 */
package lorrovia.doctruyen.modules.bookreader.model;

import java.io.Serializable;
import java.util.Date;

public class BookReaderInfo implements Serializable {

	private static final long serialVersionUID = 6479862462102054023L;

	private String bookUrl;
	/**
	 * Both progress fields stay at 0 until a setter stores real progress.
	 */
	private int readingChapter = 0;
	private int readingPosition = 0;
	private Date createdAt;
	private Date updatedAt;

	public String getBookUrl() {
		return bookUrl;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public int getReadingChapter() {
		return readingChapter;
	}

	public void setReadingChapter(int readingChapter) {
		this.readingChapter = readingChapter;
	}

	public int getReadingPosition() {
		return readingPosition;
	}

	public void setReadingPosition(int readingPosition) {
		this.readingPosition = readingPosition;
	}
}
