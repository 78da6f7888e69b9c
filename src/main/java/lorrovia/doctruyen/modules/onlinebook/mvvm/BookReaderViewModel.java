/*
 * Keeps the reader screen's state as named values in the BaseViewModel store, with one string key
 * per value. The getters read a value back through valueStringForField, valueIntForField or
 * valueForField. The setters write through updateValue. The key constants can be used to refer to
 * a value by name from outside this class.
 */
package lorrovia.doctruyen.modules.onlinebook.mvvm;

import lorrovia.framework.mvvm.BaseViewModel;

public class BookReaderViewModel extends BaseViewModel  {

	public static final String BOOK_NAME 			= "BOOK_NAME";
	public static final String CURRENT_CHAPTER 		= "CURRENT_CHAPTER";
	public static final String CURRENT_CHAPTER_NAME = "CURRENT_CHAPTER_NAME";
	public static final String CURRENT_POSITION 	= "CURRENT_POSITION";
	public static final String IS_DOWNLOADING 		= "IS_DOWNLOADING";
	public static final String DOWNLOADING_CHAPTER 	= "DOWNLOADING_CHAPTER";
	public static final String TOTAL_CHAPTER 		= "TOTAL_CHAPTER";
	public static final String TOTAL_AVAILABLE_CHAPTER = "TOTAL_AVAILABLE_CHAPTER";
	
	
	/**
	 * Gives every value except the book name and the downloading chapter a zero, false or empty
	 * start, so these are set before any caller reads them.
	 */
	public BookReaderViewModel() {
		setTotalChapter(0);
		setTotalAvailableChapter(0);
		setDownloading(false);
		setCurrentChapter(0);
		setCurrentPosition(0);
		setCurrentChapterName("");
	}
	
	public String getBookName() { 
		return valueStringForField(BOOK_NAME);
	} 
	public int getCurrentChapter() { 
		return valueIntForField(CURRENT_CHAPTER);
	}
	public String getCurrentChapterName() { 
		return valueStringForField(CURRENT_CHAPTER_NAME);
	}
	/**
	 * Reads the position as a string, while setCurrentPosition stores an int under the same key.
	 */
	public String getCurrentPosition() { 
		return valueStringForField(CURRENT_POSITION);
	}
	public int getDownloadingChapter() { 
		return valueIntForField(DOWNLOADING_CHAPTER);
	}
	
	
	public int getTotalChapter() { 
		return valueIntForField(TOTAL_CHAPTER);
	}
	public int getTotalAvailableChapter() { 
		return valueIntForField(TOTAL_AVAILABLE_CHAPTER);
	}
	/**
	 * The stored value is cast to Boolean and unboxed, so IS_DOWNLOADING must hold a value; the
	 * constructor sets it to false.
	 */
	public boolean isDownloading() { 
		return (Boolean) valueForField(IS_DOWNLOADING);
	}


	public void setBookName(String value) { this.updateValue(BOOK_NAME, value); }

	public void setCurrentChapter(int value) { this.updateValue(CURRENT_CHAPTER, value); }

	public void setCurrentChapterName(String value) { this.updateValue(CURRENT_CHAPTER_NAME, value); }

	public void setCurrentPosition(int value) { this.updateValue(CURRENT_POSITION, value); }

	public void setDownloading(boolean value) { this.updateValue(IS_DOWNLOADING, value); }

	public void setDownloadingChapter(int value) { this.updateValue(DOWNLOADING_CHAPTER, value); }
	
	
	public void setTotalChapter(int value) { this.updateValue(TOTAL_CHAPTER, value); }
	
	public void setTotalAvailableChapter(int value) { this.updateValue(TOTAL_AVAILABLE_CHAPTER, value); }
}
