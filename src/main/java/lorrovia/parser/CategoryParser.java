/*
 * Downloads one listing page, turns each element matched by itemSelector into a document through
 * the subclass's getDocumentFromNode, and appends non-null results to the caller's list. It
 * returns the next-page link's absolute href, or null when no next-page selector is set, nothing
 * matches, or loading fails.
 */
package lorrovia.parser;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import lorrovia.io.IDownloader;
import lorrovia.model.Document;

public abstract class CategoryParser<TDocument extends Document> extends BaseParser implements ICategoryParser<TDocument> {
	protected String itemSelector;
	protected String nextPageSelector;
	public CategoryParser(IDownloader downloader)
	{
		super(downloader);
	}
	public String load(String url,List<TDocument> documents) {
		String nextPage = null;
		try {
			// Passing url as base URI lets "abs:href" resolve relative next-page links.
			org.jsoup.nodes.Document doc = Jsoup.parse(downloader.download(url), null, url);
			Elements nodes = doc.select(itemSelector);
			for(Element node:nodes)
			{
				TDocument document = getDocumentFromNode(doc, node);
				if(document != null) documents.add(document);
			}
			if (nextPageSelector == null)
				return nextPage;
			try {
				Element nextPageNode = doc.select(nextPageSelector).first();
				if (nextPageNode != null)
					nextPage = nextPageNode.attr("abs:href");
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nextPage;
	}
	
	protected abstract TDocument getDocumentFromNode(org.jsoup.nodes.Document doc,Element node);
}
