/*
 * Lists the books of one category page by page. setInputDocument sets the category URL and resets
 * paging; each loadMore parses one listing page into OnlineBook entries with running positions and
 * keeps the next-page link for the following call. When no next page is found, or loading fails,
 * the stored link becomes null and later loadMore calls return empty lists. The paging state can
 * be saved and restored through getState and loadState.
 */
package lorrovia.doctruyen.modules.onlinebook.service.impl.truyen_hixx_info;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.framework.service.IDocumentService;
import lorrovia.io.IDownloader;

public class TruyenHixxInfoBookService implements IDocumentService<Category, OnlineBook> {

	public static final String TRUYEN_HIXX_INFO_TRUYEN = "truyen.hixx.info-truyen";

	private final IDownloader downloader;

	private State state;

	@Inject
	public TruyenHixxInfoBookService(IDownloader downloader) {
		this.downloader = downloader;
		state = new State();
		// categoryUrl is still null here, so loadMore returns empty lists until setInputDocument
		// is called.
		state.currentCategoryUrl = state.categoryUrl;
	}
	
	/**
	 * Returns the next page URL, or null. Errors are only printed, so a failed page looks like the
	 * last one, and books added before the failure stay in the list.
	 */
	protected String load(String url, List<OnlineBook> documents) {
		try {
			Document doc = Jsoup.parse(downloader.download(url), null, url);
			Elements nodes = doc.select("ul.top > li > a");
			Iterator<Element> iterator = nodes.iterator();
			while (iterator.hasNext()) {
				Element node = iterator.next();
				OnlineBook onlineBook = new OnlineBook();
				onlineBook.setCategoryUrl(state.categoryUrl);
				onlineBook.setName(node.text());
				onlineBook.setUrl(node.attr("abs:href"));
				onlineBook.setId(node.attr("abs:href"));
				onlineBook.setTag(TRUYEN_HIXX_INFO_TRUYEN);
				
				Element chapterNode = node.parent().select("span > a").first();
				int chapters = -1;
				if (chapterNode != null) {
					String chapterStr = chapterNode.text();
					
					try {
						// Drops three characters from each end of the link text: "xx 42 yy" gives
						// 42. Text too short or not a number leaves -1.
						chapters = Integer.parseInt(chapterStr.substring(3, chapterStr.length() - 3));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				onlineBook.setChapters(chapters);
				
				// Positions keep counting across pages and go back to 0 only in init.
				onlineBook.setPosition(state.position++);
				documents.add(onlineBook);
			}
			// The next page is the link in the div following the active pagination div.
			Element nextPageNode = doc.select("div.bt_pagination > div.active ~ div > a").first();
			if (nextPageNode != null) {
				return nextPageNode.attr("abs:href");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public List<OnlineBook> loadMore() {
		List<OnlineBook> documents = new Vector<OnlineBook>();
		if (state.currentCategoryUrl != null)
			state.currentCategoryUrl = load(state.currentCategoryUrl, documents);

		return documents;
	}

	@Override
	public List<OnlineBook> reload() {
		init();
		return loadMore();
	}

	@Override
	public void setInputDocument(Category inputDocument) {
		state.categoryUrl = inputDocument.getUrl();
		init();
	}
	
	private void init() {
		state.currentCategoryUrl = state.categoryUrl;
		state.position = 0;
	}

	@Override
	public Serializable getState() {
		return state;
	}

	@Override
	public void loadState(Serializable state) {
		this.state = (State) state;
	}
	
	static class State implements Serializable {
		private static final long serialVersionUID = 5244336905796382829L;
		@SuppressWarnings("unused")
		public String categoryUrl;
		@SuppressWarnings("unused")
		public String currentCategoryUrl;
		@SuppressWarnings("unused")
		public int position;
	}
}
