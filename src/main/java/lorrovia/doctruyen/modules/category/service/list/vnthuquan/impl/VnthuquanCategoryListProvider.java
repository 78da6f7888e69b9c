/*
 * Wires a category parser to the site's fixed story index page, so the inherited provider lists
 * categories from that one address.
 */
package lorrovia.doctruyen.modules.category.service.list.vnthuquan.impl;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.framework.service.impl.DocumentListProvider;
import lorrovia.parser.ICategoryParser;

public class VnthuquanCategoryListProvider extends
		DocumentListProvider<Category> {

	public VnthuquanCategoryListProvider(ICategoryParser<Category> categoryParser) {
		super(categoryParser, "http://vnthuquan.net/truyen/");
	}
}
