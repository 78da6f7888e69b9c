/*
 * Shared base for jsoup page parsers: it holds the downloader that subclasses use to fetch pages,
 * and supplies helpers that strip comment and script nodes, flatten a node tree into text with
 * line breaks after p and div blocks, and return the trimmed text or inner HTML of a selector's
 * first match.
 */
package lorrovia.parser;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import lorrovia.io.IDownloader;

public class BaseParser {
	protected IDownloader downloader;
	public BaseParser(IDownloader downloader)
	{
		this.downloader = downloader;
	}
	
	protected void removeComments(Node node) {
		if (node == null)
			return;
		// The index only advances when the child is kept, since removal shifts the list
		for (int i = 0; i < node.childNodes().size();) {
			Node child = node.childNode(i);
			if (child.nodeName().equals("#comment")
					|| child.nodeName().equals("script"))
				child.remove();
			else {
				removeComments(child);
				i++;
			}
		}
	}
	
	/**
	 * Text nodes contribute their own text, then children are appended recursively; for example
	 * <div>a<p>b</p>c</div> yields "ab\nc".
	 */
	protected String text(Node node) {
		String ret = "";
		if (node.nodeName().equals("#text")) {
			ret = ((TextNode) node).text();
		}
		Node child = null;
		for (int i = 0, len = node.childNodes().size(); i < len; i++) {
			child = node.childNode(i);
			if (child.nodeName().equals("p") || child.nodeName().equals("div"))
				ret += text(child) + "\n";
			else ret += text(child);
		}
		return ret;
	}
	
	/**
	 * Returns null both when nothing matches and when select throws, so callers cannot tell these
	 * cases apart.
	 */
	protected String getTextFromSelector(Document doc, String selector) {
		try {
			Element n = doc.select(selector).first();
			return n != null ? n.text().trim() : null;
		} catch (Exception e) {
		}
		return null;
	}

	protected String getHtmlFromSelector(Document doc, String selector) {
		try {
			Element n = doc.select(selector).first();
			return n != null ? n.html().trim() : null;
		} catch (Exception e) {
		}
		return null;
	}
}
