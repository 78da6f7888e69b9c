/*
 * Downloads one book page for its name, author, category, chapter count and first chapter link,
 * then fetches chapters one at a time by following a next-page link pulled from each chapter
 * page's script. Progress and results go out through the listener, which receives a ResumeState
 * after every chapter so an interrupted run can be continued by passing that state back in. The
 * listener must be set before getBookContent runs, since it is used without a null check. close
 * may be called from another thread: it sets a flag that the chapter loop checks before each
 * download.
 */
package lorrovia.doctruyen.modules.onlinebook.service.impl.truyen_hixx_info;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;
import lorrovia.io.IDownloader;
import lorrovia.log.Logger;

public class TruyenHixxInfoBookContentService implements IBookContentService {
	
	public static final String URL_BOOK = "http://truyen.hixx.info/truyen/truyen-kiem-hiep/225089/Than-Chau-Ky-Hiep-4---Anh-Hung-Hao-Han.html";
	public static final String URL_CHAPTER_1 = "http://truyen.hixx.info/truyen/truyen-kiem-hiep/225090/Than-Chau-Ky-Hiep-4---Anh-Hung-Hao-Han/Chuong-1-Duong-hoa.html";
	public static final String URL_CHAPTER_2 = "http://truyen.hixx.info/truyen/truyen-kiem-hiep/225091/Than-Chau-Ky-Hiep-4---Anh-Hung-Hao-Han/Chuong-2-Thap-nien-chien-dau.html";

	private final Logger logger = Logger.getLogger(TruyenHixxInfoBookContentService.class);
	private final IDownloader downloader;
	private final IDownloader onlineDownloader;

	/**
	 * Set through setGetBookContentListener; getBookContent calls it unchecked, so it must be
	 * non-null before a download starts.
	 */
	private IGetBookContentListener listener;

	/**
	 * Volatile so that a close call from another thread is seen by the running chapter loop.
	 */
	private volatile boolean stop;

	/**
	 * getBookContent sets this false before the chapter loop, so chapters are read through
	 * onlineDownloader while the book page goes through the cache downloader.
	 */
	private boolean useCacheDownloader;

	@Inject
	public TruyenHixxInfoBookContentService(@Named("cacheDownloader") IDownloader cacheDownloader, IDownloader onlineDownloader) {
		this.downloader = cacheDownloader;
		this.onlineDownloader = onlineDownloader;
	}

	/**
	 * If parseBook throws, the exception propagates out of getBookContent and onGetBookSuccess is
	 * not called.
	 */
	private BookInfo getBookContentStep1(String url, IGetBookContentListener listener) throws Exception{
		listener.onGetBook(url);
		logger.info("Download and parse book");
		BookInfo bookInfo = parseBook(url);
		listener.onGetBookSuccess(bookInfo);
		return bookInfo;
	}

	@Override
	public void getBookContent(OnlineBook onlineBook, Serializable resumeState) throws Exception {
		stop = false;

		ResumeState state;
		if (resumeState == null) {
			state = new ResumeState();
			state.currentState = ResumeState.STATE_STEP_0;
		} else {
			state = (ResumeState)resumeState;
		}
		
		String url = onlineBook.getUrl();
		BookInfo bookInfo = null;
		String nextUrl;
		String chapterUrl;
		int chapterOrder;
		ChapterInfo chapterInfo;
		// A fresh state jumps straight from step 0 to step 2 once the book page is parsed.
		if (state.currentState < ResumeState.STATE_STEP_1) {
			bookInfo = getBookContentStep1(url, listener);
			state.currentState = ResumeState.STATE_STEP_2;
			state.currentUrl = bookInfo.getFirstChapterUrl();
			state.nextUrl = null;
			state.downloadChapter = 1;
			state.bookInfo = bookInfo;
		}
		else {
			// A resumed state without book info parses the book again and restarts from chapter 1,
			// keeping its current step.
			if (state.bookInfo == null) {
				state.bookInfo = getBookContentStep1(url, listener);
				state.currentUrl = state.bookInfo.getFirstChapterUrl();
				state.nextUrl = null;
				state.downloadChapter = 1;
			}
			bookInfo = state.bookInfo;

			//Show book info
			listener.onGetBookSuccess(bookInfo);
		}

		if (state.currentState == ResumeState.STATE_STEP_2) {
			logger.info("Get first page content");
			
			nextUrl = state.nextUrl;
			chapterOrder = state.downloadChapter;
			useCacheDownloader = false;
			// After a finished chapter nextUrl holds its successor, so resuming continues there
			// with the next order: stopped after chapter 5 with a next link means the link is
			// fetched as chapter 6. With no next link the recorded chapter is fetched again under
			// its own number.
			if (state.nextUrl == null) {
				chapterUrl = state.currentUrl;
			}
			else {
				chapterUrl = state.nextUrl;
				chapterOrder ++;
			}

			while(true) {
				try {
					// Checked only between chapters, and the listener gets the order of the
					// chapter that was not fetched.
					if (stop) {
						listener.onStop(chapterOrder);
						return;
					}
					listener.onGetChapter(chapterUrl, chapterOrder);
					chapterInfo = parseChapter(chapterUrl);
					// Moves currentUrl to the chapter just fetched; on the very first chapter
					// nextUrl is null and currentUrl already holds it.
					if (state.nextUrl != null) {
						state.currentUrl = state.nextUrl;
					}
					state.nextUrl = chapterInfo.getNextUrl();
					state.downloadChapter = chapterOrder;

					// The state is updated before this call so the listener can store a snapshot
					// that resumes after this chapter.
					listener.onGetChapterSuccess(onlineBook, chapterInfo, chapterOrder, state);

					if (chapterInfo.getNextUrl() == null)
						break;

					chapterOrder ++;
					chapterUrl = chapterInfo.getNextUrl();
				} catch (Exception e) {
					e.printStackTrace();
					
					listener.onGetChapterError(chapterUrl);
					break;
				}
			}
		}
		
		listener.onComplete();

	}

	@Override
	public void getBookContent(OnlineBook onlineBook) throws Exception {
		getBookContent(onlineBook, null);
	}
	
	/**
	 * Chapter numbers come from link text of the form "--N--": the highest N becomes the chapter
	 * count and the link numbered 1 becomes the first chapter URL. Links "--1--", "--2--",
	 * "--37--" give 37 chapters; if none match, the count stays -1 and no first URL is set.
	 */
	private BookInfo parseBook(String url) throws Exception {
		BookInfo info = new BookInfo();
		InputStream is = downloader.download(url);
		
		Document doc = getDoc(is, url);
		
		info.setName(getTextFromSelector(doc, "div.title h1"));
		info.setAuthor(getTextFromSelector(doc, "div.author a"));
		info.setCategory(getTextFromSelector(doc, "div.author:nth-child(2) a"));
		
		Elements chapterNodes = doc.select(".danh_sach a");
		if (chapterNodes.size() == 0) {
			throw new Exception("Could not find first chapter");
		}
		int chapters = -1;
		for(Element chapterNode: chapterNodes) {
			String chapterName = chapterNode.text();
			Pattern pattern = Pattern.compile("--(\\d+)--");
			Matcher matcher = pattern.matcher(chapterName);
			if (matcher.find()) {
				int chapterNumber = Integer.parseInt(matcher.group(1));
				if (chapterNumber > chapters)
					chapters = chapterNumber;
				if (chapterNumber == 1) {
					// abs:href resolves against the base URL given to getDoc.
					info.setFirstChapterUrl(chapterNode.attr("abs:href"));
				}
			}
		}
		
		info.chapters = chapters;
		
		
		return info;
	}
	
	/**
	 * Returns the trimmed text of the first match, or null when nothing matches or selection
	 * fails.
	 */
	private String getTextFromSelector(Document doc, String selector) {
		try {
			Element node = doc.select(selector).first();
			if (node != null)
				return node.text().trim();
		} catch (Exception e) {
			logger.error("Could not get data from selector " + selector);
		}
		return null;
	}

	/**
	 * The URL is the base for abs:href lookups; xhtml escaping shapes the html() output that
	 * parseChapter scans and stores as the title.
	 */
	private Document getDoc(InputStream is, String url) throws IOException {
		Document document = Jsoup.parse(is, "UTF-8", url);
		document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
		return document;
	}
	
	static class ResumeState implements Serializable{


		/**
		 * Only steps 0 and 2 are assigned; step 1 serves as the threshold telling a fresh run
		 * apart.
		 */
		public static final int STATE_STEP_0 = 0;
		public static final int STATE_STEP_1 = 1;
		public static final int STATE_STEP_2 = 2;
		
		private static final long serialVersionUID = -3348755191595538235L;
		
		@SuppressWarnings("unused")
		public int downloadChapter = 1;

		@SuppressWarnings("unused")
		public String currentUrl;

		@SuppressWarnings("unused")
		public String nextUrl;

		public int currentState = STATE_STEP_0;

		public BookInfo bookInfo;
	}

	/**
	 * Chapter pages are read as UTF-8 HTML; the next link, title and body text are pulled out
	 * separately.
	 */
	protected ChapterInfo parseChapter(String url) throws Exception {
		ChapterInfo chapterInfo = new ChapterInfo();
		chapterInfo.setUrl(url);

		InputStream is;
		if (useCacheDownloader == true) {
			is = downloader.download(url);
		} else {
			is = onlineDownloader.download(url);
		}

		if (is == null)
			throw new Exception("Could not get InputStream for url " + url);

		Document doc = getDoc(is, url);

		String html = doc.html();

		// Captures the body of the page_next script function up to its first closing brace. A body
		// "location.href = 'a' + b + 'c';" becomes "'a' + b + 'c';", loses its final character,
		// splits on plus signs, and joins to "abc" with quotes stripped.
		Pattern pattern = Pattern.compile("function page_next\\(\\)\\s*\\{([^\\}]*)\\}");
		Matcher matcher = pattern.matcher(html);
		// When the function is absent, nextUrl is not set here.
		if (matcher.find()) {
			String group = matcher.group(1).replace("location.href = ", "").trim();
			// An empty function body means there is no next chapter, which ends the loop in
			// getBookContent.
			if (!group.equals("")) {
				// Drop the trailing ';' and join the quoted parts of the script expression
				String[] elements = group.substring(0, group.length() - 1).split("\\s*\\+\\s*");
				String nextUrl = "";
				for (String element: elements) {
					if (element.length() >= 2 && element.charAt(0) == '\'' && element.charAt(element.length() - 1) == '\'') {
						nextUrl += element.substring(1, element.length() - 1);
					} else
						nextUrl += element;
				}

				chapterInfo.setNextUrl(nextUrl);
			} else
				chapterInfo.setNextUrl(null);

		}
		
		// The title keeps its inner HTML, not plain text.
		Element titleNode = doc.select("td h3").first();
		String title = "";
		if (titleNode != null) {
			title = titleNode.html();
		}

		chapterInfo.setTitle(title);
		// If this element is missing, contentNode is null and removeComments throws, which
		// getBookContent handles as a chapter error.
		Element contentNode = doc.select("#ar-content-html").first();

		removeComments(contentNode);

		chapterInfo.setContent(text(contentNode).trim());

		return chapterInfo;
	}

	// Collects the text of a node, ending each p and div with a line break
	private static String text(Node node)
	{
		String ret = "";
		if (node.nodeName().equals("#text"))
		{
			ret = ((TextNode)node).text();
		}

		for (int i = 0; i < node.childNodes().size(); i++) {
			Node child = node.childNode(i);
			if (child.nodeName().equals("p") || child.nodeName().equals("div"))
			{
				ret += text(child) + "\n";
			}
			else
			{
				ret += text(child);
			}
		}
		return ret;
	}

	private static void removeComments(Node node) {
		// The index advances only when a child is kept, because removing one shifts its later
		// siblings down.
		for (int i = 0; i < node.childNodes().size();) {
			Node child = node.childNode(i);
			if (child.nodeName().equals("#comment") || child.nodeName().equals("script"))
				child.remove();
			else {
				removeComments(child);
				i++;
			}
		}
	}

	@Override
	public void close() {
		stop  = true;
	}

	@Override
	public void setGetBookContentListener(IGetBookContentListener listener) {
		this.listener = listener;		
	}
}
