/*
 * Downloads a page, parses it with jsoup using its URL as base URI, and hands it to the subclass's
 * parse method; any exception is printed and yields null.
 */
package lorrovia.parser;

import org.jsoup.Jsoup;

import lorrovia.io.IDownloader;
import lorrovia.model.Document;

public abstract class DocumentParser<TDocument extends Document> extends BaseParser implements IDocumentParser<TDocument> {

	public DocumentParser(IDownloader downloader) {
		super(downloader);
	}

	public TDocument load(String url) {
		TDocument document = null;
		try {
			org.jsoup.nodes.Document doc = Jsoup.parse(downloader.download(url), null, url);
			document = parse(doc, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}
	
	protected abstract TDocument parse(org.jsoup.nodes.Document doc,String url);
}
