/*
 * Reads the category drop-down on the story index page and turns each option into a Category, with
 * the option's label as its name and a listing URL built from the option's value.
 */
package lorrovia.doctruyen.modules.category.service.list.vnthuquan.impl;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.io.IDownloader;
import lorrovia.parser.CategoryParser;

public class VnthuquanCategoryParser extends CategoryParser<Category> {

	private String categoryUrlTemplate = "http://vnthuquan.net/truyen/theloai.aspx?theloaiid=%s";

	public VnthuquanCategoryParser(IDownloader downloader) {
		super(downloader);
		itemSelector = "select[name=theloaiid] > option";
	}

	@Override
	protected Category getDocumentFromNode(Document document, Element node) {
		String value = node.attr("value");
		// Options with no value or only whitespace yield null, not a category that points at an
		// empty id.
		if (value == null || value.trim().equals(""))
			return null;
		String categoryUrl = String.format(categoryUrlTemplate, value);
		Category category = new Category();
		category.setName(node.text());
		category.setUrl(categoryUrl);
		return category;
	}

}
