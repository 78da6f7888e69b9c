package lorrovia.doctruyen.modules.category.model;

import lorrovia.model.UrlDocument;

/**
 * A category of books, listed from its URL.
 */
public class Category extends UrlDocument {
	private static final long serialVersionUID = -6457402387326263871L;

}
