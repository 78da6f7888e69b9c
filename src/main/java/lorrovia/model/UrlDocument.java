package lorrovia.model;

/**
 * A document found at a URL.
 */
public class UrlDocument extends Document {

	private static final long serialVersionUID = -4093622585640823120L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
