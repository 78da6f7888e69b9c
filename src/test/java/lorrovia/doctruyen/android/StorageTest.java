/*
 * Robolectric tests of storage beneath the screens. Both CacheDownloader kinds must serve a page
 * again from their cache files while the site is down, and a download cut short must fail without
 * caching anything. Assets can be read but never opened for writing. AndroidOnlineBookService
 * reads stored books first and turns to the site when none are stored, and its saved state carries
 * on from the site. Pages saved through IModelService must read back with every field. Each test
 * starts from a fresh database and a running StorySite.
 */
package lorrovia.doctruyen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

import lorrovia.android.framework.io.AndroidAssetFileSystem;
import lorrovia.android.framework.io.AndroidSDCardFileSystem;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.bookreader.model.Page;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.doctruyen.modules.onlinebook.service.list.AndroidOnlineBookService;
import lorrovia.framework.model.service.IModelService;
import lorrovia.io.impl.CacheDownloader;
import lorrovia.io.impl.FileNameCacheDownloader;
import lorrovia.utils.ByteArrayHelper;
import storysite.StorySite;

/** The download cache, the offline-first book service and page storage. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	/**
	 * Category URLs the site serves: KIEM_HIEP has 3 books, while LICH_SU has a first page of
	 * PAGE_SIZE and 10 more.
	 */
	private static final String KIEM_HIEP = "http://truyen2.hixx.info/truyen/truyen-kiem-hiep.html";
	private static final String LICH_SU = "http://truyen2.hixx.info/truyen/lich-su.html";

	private StorySite site;
	private final Application application = RuntimeEnvironment.getApplication();
	/**
	 * RoboGuice's injector for the application, so services come with the same bindings the app
	 * uses.
	 */
	private final Injector injector = RoboGuice.getInjector(application);

	@Before
	public void startSite() throws Exception {
		AppRun.freshInstall();
		site = StorySite.start(0);
	}

	@After
	public void stopSite() {
		site.stop();
	}

	@Test
	public void aDownloadIsServedFromItsCacheFileAfterwards() throws Exception {
		// The two cache kinds share the folder name; each must return its own cached copy once the
		// site stops.
		CacheDownloader byHash = new CacheDownloader(new AndroidSDCardFileSystem(), "DocTruyen");
		CacheDownloader byName = new FileNameCacheDownloader(new AndroidSDCardFileSystem(), "DocTruyen");
		String first = IOUtils.toString(byHash.download(KIEM_HIEP), "UTF-8");
		String second = IOUtils.toString(byName.download(KIEM_HIEP), "UTF-8");
		assertTrue(first.contains("Kiếm Khách Phương Nam"));

		site.stop();
		// With the site stopped, each downloader must read the same text as before from its cache
		// file.
		assertEquals(first, IOUtils.toString(byHash.download(KIEM_HIEP), "UTF-8"));
		assertEquals(second, IOUtils.toString(byName.download(KIEM_HIEP), "UTF-8"));
		// Restarted so that @After has a running site to stop.
		site = StorySite.start(0);
	}

	/**
	 * Passes only if download throws an IOException; a returned stream fails with AssertionError,
	 * and any other exception propagates and fails the test.
	 */
	private static void assertDownloadFails(CacheDownloader downloader, String url) throws Exception {
		try {
			downloader.download(url);
			throw new AssertionError("the download of " + url + " gave a page");
		} catch (IOException expected) {
		}
	}

	@Test
	public void aDownloadCutShortLeavesNothingInTheCache() throws Exception {
		// One-connection loopback server on a free port (0): it sends headers and a single 7-byte
		// chunk, then closes without the final zero-size chunk, so the body ends early.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket client = server.accept()) {
				// Reads up to 4096 bytes of the request before answering; the reply is the same
				// whatever was asked.
				client.getInputStream().read(new byte[4096]);
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n7\r\npartial\r\n".getBytes(StandardCharsets.US_ASCII));
			} catch (IOException e) {
			}
		}).start();
		String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/cut.html";
		CacheDownloader downloader = new CacheDownloader(new AndroidSDCardFileSystem(), "DocTruyen");

		// The first attempt reaches the server and must fail on the short body.
		assertDownloadFails(downloader, url);
		server.close();
		// With the server closed, only a cache could answer, so this second failure shows the
		// partial body was never cached.
		assertDownloadFails(downloader, url);
	}

	@Test
	public void assetsAreReadAndNeverWritten() throws Exception {
		AndroidAssetFileSystem assets = new AndroidAssetFileSystem(application);
		assertTrue(assets.exists("images/android-logo-mask.png"));
		assertFalse(assets.exists("images/none.png"));
		try (InputStream in = assets.getInputStream("images/android-logo-mask.png")) {
			// Reads the first byte and, if it is 0x89, the second; a PNG file starts with 0x89 and
			// then 'P', so any other file yields -1 and fails.
			assertEquals('P', in.read() == 0x89 ? in.read() : -1);
		}
		try {
			assets.getOutputStream("written.txt");
			throw new AssertionError("an asset was opened for writing");
		} catch (Exception expected) {
			assertEquals("Could not write to asset folder", expected.getMessage());
		}
	}

	/**
	 * Gets a service from the injector and sets its input to a Category that has only a URL.
	 */
	private AndroidOnlineBookService service(String categoryUrl) {
		Category category = new Category();
		category.setUrl(categoryUrl);
		AndroidOnlineBookService service = injector.getInstance(AndroidOnlineBookService.class);
		service.setInputDocument(category);
		return service;
	}

	private List<OnlineBookReading> firstPage() {
		return service(KIEM_HIEP).loadMore();
	}

	@Test
	public void booksComeOfflineFirstAndFromTheSiteWhenNoneAreStored() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = connectivity.getActiveNetworkInfo();
		// No active network and nothing stored yet: the first page must come back empty rather
		// than throw.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(firstPage().isEmpty());
		shadowOf(connectivity).setActiveNetworkInfo(connected);

		// Online, the 3 books come from the site and are also stored under the category URL.
		List<OnlineBookReading> online = firstPage();
		assertEquals(3, online.size());
		assertEquals("Kiếm Khách Phương Nam", online.get(0).getName());
		assertEquals(3, injector.getInstance(IOnlineBookModelService.class).getAllByCategoryUrl(KIEM_HIEP).size());

		// Site stopped: the same 3 books must come from storage with their stored fields, for
		// example 4 chapters for the second book.
		site.stop();
		List<OnlineBookReading> offline = firstPage();
		assertEquals(3, offline.size());
		assertEquals(4, offline.get(1).getChapters());
		// Restarted so that @After has a running site to stop.
		site = StorySite.start(0);
	}

	@Test
	public void aStateSavedAfterTheSwitchToTheSiteGoesOnFromTheSite() {
		AndroidOnlineBookService first = service(LICH_SU);
		assertEquals(StorySite.PAGE_SIZE, first.loadMore().size());

		AndroidOnlineBookService restored = service(LICH_SU);
		// The second service gets a copy of the first one's state and must carry on from where the
		// first stopped, so its next page holds the remaining 10 books.
		restored.loadState(ByteArrayHelper.clone(first.getState()));
		List<OnlineBookReading> next = restored.loadMore();
		assertEquals(10, next.size());
		assertEquals("Bạch Đằng Truyện Kể", next.get(0).getName());
	}

	@Test
	public void storedPagesReadBackWhole() {
		// The anonymous TypeLiteral subclass keeps the generic type, so Guice finds the binding
		// for IModelService<Page>.
		IModelService<Page> pages = injector.getInstance(Key.get(new TypeLiteral<IModelService<Page>>() {
		}));
		// Two pages of one book and chapter, at positions 1 and 2.
		for (int position = 1; position <= 2; position++) {
			Page page = new Page();
			page.setBookUrl("http://truyen.hixx.info/truyen/a.html");
			page.setChapterId(3);
			page.setPosition(position);
			page.setContent("Trang " + position);
			pages.save(page);
		}

		List<Page> stored = pages.getAll();
		assertEquals(2, stored.size());
		// The test expects getAll to return pages in the order they were saved, so index 1 holds
		// position 2.
		Page second = stored.get(1);
		assertEquals("http://truyen.hixx.info/truyen/a.html", second.getBookUrl());
		assertEquals(3, second.getChapterId());
		assertEquals(2, second.getPosition());
		assertEquals("Trang 2", second.getContent());
	}
}
