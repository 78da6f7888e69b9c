/*
 * Plain JUnit tests, without Robolectric, of the site readers, which download with
 * OnlineDownloader while one StorySite runs for the whole class. They cover vnthuquan categories
 * and book lists, and how DocumentOnlineService and TruyenHixxInfoBookService page: missing pages,
 * empty categories, the final page, and a book with a short chapter count.
 */
package lorrovia.doctruyen.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.category.service.list.vnthuquan.impl.VnthuquanBookListParser;
import lorrovia.doctruyen.modules.category.service.list.vnthuquan.impl.VnthuquanCategoryListProvider;
import lorrovia.doctruyen.modules.category.service.list.vnthuquan.impl.VnthuquanCategoryParser;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.service.impl.truyen_hixx_info.TruyenHixxInfoBookService;
import lorrovia.framework.service.impl.DocumentOnlineService;
import lorrovia.io.IDownloader;
import lorrovia.io.impl.OnlineDownloader;
import storysite.StorySite;

/** The site readers that need no Android, and the book list's error paths. */
public class SiteParsersTest {
	/**
	 * One site serves every test in the class; no test stops it midway.
	 */
	private static StorySite site;

	@BeforeClass
	public static void startSite() throws Exception {
		site = StorySite.start(0);
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
	}

	/**
	 * A Category carrying only a URL, which is all the services read from their input.
	 */
	private static Category category(String url) {
		Category category = new Category();
		category.setUrl(url);
		return category;
	}

	@Test
	public void vnthuquanCategoriesComeFromTheIndexWithoutItsBlankOption() {
		// The provider reads the index through the parser; the index's blank option must not
		// become a category, which leaves 3.
		List<Category> categories = new VnthuquanCategoryListProvider(new VnthuquanCategoryParser(new OnlineDownloader())).getDocuments();

		assertEquals(3, categories.size());
		assertEquals("Tiểu thuyết", categories.get(0).getName());
		assertEquals("http://vnthuquan.net/truyen/theloai.aspx?theloaiid=1", categories.get(0).getUrl());
	}

	@Test
	public void vnthuquanBooksOfACategoryCarryTheirAuthors() {
		// Each loadMore returns the next page's books, and an empty list once there are none.
		DocumentOnlineService<Category, OnlineBook> service = new DocumentOnlineService<>(new VnthuquanBookListParser(new OnlineDownloader()));
		service.setInputDocument(category("http://vnthuquan.net/truyen/theloai.aspx?theloaiid=1"));

		List<OnlineBook> books = service.loadMore();
		assertEquals(2, books.size());
		assertEquals("Đất rừng phương Nam", books.get(1).getName());
		assertEquals("Đoàn Giỏi", books.get(1).getAuthor());
		assertEquals("http://vnthuquan.net/truyen/truyen.aspx?tid=1-2", books.get(1).getUrl());
		// The category fits on a single page, so the second call returns nothing.
		assertTrue(service.loadMore().isEmpty());
	}

	@Test
	public void aMissingPageOrAnEmptyCategoryGivesNoBooksAndEndsThePaging() {
		DocumentOnlineService<Category, OnlineBook> vnthuquan = new DocumentOnlineService<>(new VnthuquanBookListParser(new OnlineDownloader()));
		vnthuquan.setInputDocument(category("http://vnthuquan.net/truyen/theloai.aspx?theloaiid=2"));
		// This category has no books: the result is an empty list, not an exception.
		assertTrue(vnthuquan.loadMore().isEmpty());

		TruyenHixxInfoBookService hixx = new TruyenHixxInfoBookService(new OnlineDownloader());
		// A missing page and an empty category on the two hosts: each must end the paging with an
		// empty list instead of throwing.
		hixx.setInputDocument(category("http://truyen2.hixx.info/truyen/do-thi.html"));
		assertTrue(hixx.loadMore().isEmpty());
		hixx.setInputDocument(category("http://truyen.hixx.info/truyen/tien-hiep.html"));
		assertTrue(hixx.loadMore().isEmpty());

		// The same service is reused with a new input: PAGE_SIZE books, then the last 10 with
		// positions running up to 59, then an empty list.
		hixx.setInputDocument(category("http://truyen2.hixx.info/truyen/lich-su.html"));
		assertEquals(StorySite.PAGE_SIZE, hixx.loadMore().size());
		List<OnlineBook> last = hixx.loadMore();
		assertEquals(10, last.size());
		assertEquals(59, last.get(9).getPosition());
		assertTrue(hixx.loadMore().isEmpty());
	}

	@Test
	public void aBookWithAShortChapterCountIsListedAndThePagingGoesOn() {
		// Returns the same page for every URL: one book whose chapter link reads 12, and
		// pagination with page 1 active and a link to page 2.
		IDownloader page = url -> new ByteArrayInputStream(("<ul class=\"top\"><li><a href=\"/truyen/a/b.html\">B</a> <span><a href=\"/truyen/a/b.html\">12</a></span></li></ul>"
				+ "<div class=\"bt_pagination\"><div class=\"active\"><a href=\"/truyen/a.html\">1</a></div><div><a href=\"/truyen/a.html?page=2\">2</a></div></div>").getBytes(StandardCharsets.UTF_8));
		TruyenHixxInfoBookService hixx = new TruyenHixxInfoBookService(page);
		hixx.setInputDocument(category("http://truyen.hixx.info/truyen/a.html"));

		List<OnlineBook> books = hixx.loadMore();
		assertEquals(1, books.size());
		// This listing gives a chapter count of -1, yet the book is still listed.
		assertEquals(-1, books.get(0).getChapters());
		// The page links to a next page and the downloader serves the same page again, so the
		// second call gives the same single book: paging continues.
		assertEquals(1, hixx.loadMore().size());
	}
}
