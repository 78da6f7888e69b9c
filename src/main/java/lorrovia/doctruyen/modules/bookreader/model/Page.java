/*
 * Plain holder for one page of a chapter's text, tied to a book by URL and to a chapter by id,
 * with an integer position marking where it sits.
 */
package lorrovia.doctruyen.modules.bookreader.model;

public class Page {
	private String bookUrl;
	
	private int chapterId;
	
	private String content;

	private int position;

	public String getBookUrl() {
		return bookUrl;
	}

	public String getContent() {
		return content;
	}

	public int getPosition() {
		return position;
	}

	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}
}
