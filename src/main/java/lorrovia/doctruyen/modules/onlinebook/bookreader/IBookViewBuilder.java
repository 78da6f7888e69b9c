/*
 * Declares page sizing, splitting content into a caller-supplied list of pages, and rendering.
 */
package lorrovia.doctruyen.modules.onlinebook.bookreader;

import java.util.List;

public interface IBookViewBuilder {
	public void setWidth(int width);

	public void setHeight(int height);

	public void splitTextIntoPages(List<String> returnPageTexts,
			String fullContent);
	
	public void render(String toString);
}
