/*
 * Stand-in for the story site (truyen.hixx.info, truyen2.hixx.info) and the vnthuquan.net index,
 * which can't be reached here. A small HTTP server on 127.0.0.1 that the app reaches through the
 * JVM's http.proxyHost/http.proxyPort, so the app's URLs stay as they are. It renders its pages
 * from the text files in stubs/site/data, in the shapes the app's parsers read; a URL it has no
 * data for answers 404.
 */
package storysite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorySite {
	/** Books on one page of a category. */
	public static final int PAGE_SIZE = 50;

	private static final Pattern CATEGORY = Pattern.compile("/truyen/([\\w-]+)\\.html");
	private static final Pattern BOOK = Pattern.compile("/truyen/([\\w-]+)/([\\w-]+)\\.html");
	private static final Pattern CHAPTER = Pattern.compile("/truyen/([\\w-]+)/([\\w-]+)/chuong-(\\d+)\\.html");

	private final Path data = Paths.get("stubs/site/data");
	private HttpServer server;

	/** Starts on 127.0.0.1 (port 0 takes a free one) and points this JVM's HTTP proxy at it. */
	public static StorySite start(int port) throws IOException {
		StorySite site = new StorySite();
		site.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		site.server.createContext("/", site::handle);
		site.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.server.getAddress().getPort()));
		return site;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).server.getAddress().getPort();
		System.out.println("Story site on 127.0.0.1:" + port + "; a client reaches it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String page;
		try {
			page = host.contains("vnthuquan") ? vnthuquan(uri) : hixx("http://" + host, uri);
		} catch (IOException | IndexOutOfBoundsException e) {
			page = null;
		}
		byte[] body = (page != null ? page : "<html><body>Không tìm thấy</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private List<String> lines(String file) throws IOException {
		return Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8);
	}

	private static String query(URI uri, String name) {
		for (String pair : (uri.getQuery() == null ? "" : uri.getQuery()).split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	private String hixx(String base, URI uri) throws IOException {
		Matcher m;
		if ((m = CHAPTER.matcher(uri.getPath())).matches()) {
			return chapterPage(base, m.group(1), m.group(2), Integer.parseInt(m.group(3)));
		}
		if ((m = BOOK.matcher(uri.getPath())).matches()) {
			return bookPage(base, m.group(1), m.group(2));
		}
		if ((m = CATEGORY.matcher(uri.getPath())).matches()) {
			String page = query(uri, "page");
			return categoryPage(base, m.group(1), page == null ? 1 : Integer.parseInt(page));
		}
		return null;
	}

	/** A category's file has a line a book: slug|name|chapters. */
	private String categoryPage(String base, String category, int page) throws IOException {
		List<String> books = lines("hixx/" + category + ".txt");
		int pages = Math.max(1, (books.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		if (page < 1 || page > pages) {
			return null;
		}
		StringBuilder html = new StringBuilder("<html><body><ul class=\"top\">");
		for (String line : books.subList((page - 1) * PAGE_SIZE, Math.min(page * PAGE_SIZE, books.size()))) {
			String[] book = line.split("\\|");
			String url = base + "/truyen/" + category + "/" + book[0] + ".html";
			html.append("<li><a href=\"").append(url).append("\">").append(book[1]).append("</a> <span><a href=\"")
					.append(url).append("\">-- ").append(book[2]).append(" --</a></span></li>");
		}
		html.append("</ul><div class=\"bt_pagination\">");
		for (int p = 1; p <= pages; p++) {
			html.append(p == page ? "<div class=\"active\">" : "<div>").append("<a href=\"").append(base).append("/truyen/")
					.append(category).append(".html?page=").append(p).append("\">").append(p).append("</a></div>");
		}
		return html.append("</div></body></html>").toString();
	}

	private String bookPage(String base, String category, String slug) throws IOException {
		Book book = new Book(lines("hixx/books/" + slug + ".txt"));
		StringBuilder html = new StringBuilder("<html><body><div class=\"title\"><h1>").append(book.name)
				.append("</h1></div><div class=\"info\"><div class=\"author\">Tác giả: <a href=\"#\">").append(book.author)
				.append("</a></div><div class=\"author\">Thể loại: <a href=\"#\">").append(book.category)
				.append("</a></div></div><div class=\"danh_sach\">");
		for (int n = 1; n <= book.chapters; n++) {
			String title = n <= book.titles.size() ? book.titles.get(n - 1) : "";
			html.append("<a href=\"").append(base).append("/truyen/").append(category).append("/").append(slug)
					.append("/chuong-").append(n).append(".html\">--").append(n).append("-- ").append(title).append("</a><br>");
		}
		return html.append("</div></body></html>").toString();
	}

	/** The next chapter's URL is built in script, as the site does; it is empty on the last chapter. */
	private String chapterPage(String base, String category, String slug, int n) throws IOException {
		Book book = new Book(lines("hixx/books/" + slug + ".txt"));
		String next = n < book.chapters
				? "location.href = '" + base + "/truyen/" + category + "/' + '" + slug + "/chuong-" + (n + 1) + ".html';"
				: "";
		StringBuilder html = new StringBuilder("<html><head><script>function page_next() { ").append(next)
				.append(" }</script></head><body><table><tr><td><h3>Chương ").append(n).append(": ")
				.append(book.titles.get(n - 1)).append("</h3></td></tr></table><div id=\"ar-content-html\">");
		for (String paragraph : book.texts.get(n - 1)) {
			html.append("<p>").append(paragraph).append("</p>");
		}
		return html.append("</div></body></html>").toString();
	}

	private String vnthuquan(URI uri) throws IOException {
		if (uri.getPath().matches("/truyen/?")) {
			StringBuilder html = new StringBuilder("<html><body><form><select name=\"theloaiid\"><option value=\"\">-- Chọn thể loại --</option>");
			for (String line : lines("vnthuquan/categories.txt")) {
				String[] category = line.split("\\|");
				html.append("<option value=\"").append(category[0]).append("\">").append(category[1]).append("</option>");
			}
			return html.append("</select></form></body></html>").toString();
		}
		String id = query(uri, "theloaiid");
		if (!uri.getPath().equals("/truyen/theloai.aspx") || id == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<html><body><table id=\"DataGrid1\"><tr><td>STT</td><td>Tên truyện</td><td>Tác giả</td></tr>");
		int i = 0;
		for (String line : lines("vnthuquan/" + id + ".txt")) {
			String[] book = line.split("\\|");
			i++;
			html.append("<tr><td>").append(i).append("</td><td><a href=\"truyen.aspx?tid=").append(id).append("-").append(i)
					.append("\">").append(book[0]).append("</a></td><td>").append(book[1]).append("</td></tr>");
		}
		return html.append("</table></body></html>").toString();
	}

	/**
	 * A book's file: lines "name: …", "author: …", "category: …", "chapters: N", then each written
	 * chapter as a line "== title" and its paragraphs, a line each. Chapters past the written ones
	 * are listed but have no page.
	 */
	private static class Book {
		String name;
		String author;
		String category;
		int chapters;
		final List<String> titles = new ArrayList<>();
		final List<List<String>> texts = new ArrayList<>();

		Book(List<String> lines) {
			for (String line : lines) {
				if (line.startsWith("== ")) {
					titles.add(line.substring(3));
					texts.add(new ArrayList<>());
				} else if (!texts.isEmpty()) {
					if (!line.isBlank()) {
						texts.get(texts.size() - 1).add(line);
					}
				} else if (line.startsWith("name: ")) {
					name = line.substring(6);
				} else if (line.startsWith("author: ")) {
					author = line.substring(8);
				} else if (line.startsWith("category: ")) {
					category = line.substring(10);
				} else if (line.startsWith("chapters: ")) {
					chapters = Integer.parseInt(line.substring(10));
				}
			}
		}
	}
}
