/*
 * Turns each title link in a book-list table into an OnlineBook with its name, its absolute URL
 * and, when there is one, the author from the next table cell.
 */
package lorrovia.doctruyen.modules.category.service.list.vnthuquan.impl;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.io.IDownloader;
import lorrovia.parser.CategoryParser;

public class VnthuquanBookListParser extends CategoryParser<OnlineBook> {

	public VnthuquanBookListParser(IDownloader downloader) {
		super(downloader);
		itemSelector = "table#DataGrid1 td:nth-child(2) > a";
	}

	@Override
	protected OnlineBook getDocumentFromNode(Document document, Element node) {
		OnlineBook onlineBook = new OnlineBook();
		onlineBook.setName(node.text().trim());
		onlineBook.setUrl(node.attr("abs:href").trim());
		// The link sits in a cell and the author is the cell after it; a link in the last column
		// leaves the author unset.
		Element authorNode = node.parent().nextElementSibling();
		if (authorNode != null) {
			onlineBook.setAuthor(authorNode.text().trim());
		}
		return onlineBook;
	}
}
