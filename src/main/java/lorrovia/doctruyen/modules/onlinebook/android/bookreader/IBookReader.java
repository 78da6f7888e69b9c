/*
 * Content-provider contract plus render, which draws the current content.
 */
package lorrovia.doctruyen.modules.onlinebook.android.bookreader;

import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentProvider;

public interface IBookReader extends IBookContentProvider {
	void render();
}
