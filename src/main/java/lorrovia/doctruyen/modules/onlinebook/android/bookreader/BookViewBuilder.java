/*
 * Turns book text into page images for an ImageView using Android's StaticLayout. The constructor
 * scales text size and padding by the display's scaledDensity. Width and height must then be set,
 * usually through setImageView from the view's measured size, because both layout and drawing
 * depend on them. splitTextIntoPages cuts a story into page-sized substrings by line count. render
 * strips one page's text, draws it with padding onto a page-coloured bitmap and shows it in the
 * view.
 */
package lorrovia.doctruyen.modules.onlinebook.android.bookreader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.google.inject.Inject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import lorrovia.doctruyen.modules.onlinebook.bookreader.IBookViewBuilder;
import lorrovia.log.Logger;

public class BookViewBuilder implements IBookViewBuilder {
    TextPaint myTextPaint;
    /**
     * Given in dp and converted to pixels in init. With scaledDensity 2.0 it becomes a 38px text
     * size.
     */
    int textSizeDp = 19;
    int textColor = Color.BLACK;
    int pageColor = Color.WHITE;
    /**
     * Both paddings start in dp and init overwrites them with pixel values, for example 30 and 10
     * become 60 and 20 at density 2. Running init a second time would scale them again.
     */
    int topPadding = 30;
    int leftPadding = 10;
    private int width;
    private int height;
    private final Logger logger = Logger.getLogger(getClass());
    private ImageView imageView;
    private final Activity activity;

    @Inject
    public BookViewBuilder(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float textSize = textSizeDp * metrics.scaledDensity;
        leftPadding = (int) (leftPadding * metrics.scaledDensity);
        topPadding = (int) (topPadding * metrics.scaledDensity);

        myTextPaint = new TextPaint();
        myTextPaint.setColor(textColor);
        myTextPaint.setTextSize(textSize);
        myTextPaint.bgColor = pageColor;
        myTextPaint.setAntiAlias(true);
    }

    /**
     * Wrap width is the page width minus four left paddings, for example 720 - 4*20 = 640px. Line
     * spacing is 0.7 times the font height plus 10px extra, and includepad is false.
     */
    protected StaticLayout createStaticLayout(String content) {
        return new StaticLayout(content, myTextPaint,
                width - (leftPadding << 2),
                Layout.Alignment.ALIGN_NORMAL, 0.7f, 10, false);
    }

    @Override
    public void splitTextIntoPages(final List<String> pages, String story) {
        int pageStart = 0, pageEnd = 0;

        StaticLayout layout = createStaticLayout(story);
        int totalLines = layout.getLineCount();
        int linePerPage = layout.getLineForVertical(height - (topPadding << 1));
        for (int i = 0; ; ++i) {
            // Each page ends at the next multiple of linePerPage, capped at the last line. pageStart
            // carries the previous end, so pages are contiguous with no overlap.
            int line = Math.min((i + 1) * linePerPage, totalLines - 1);
            // Takes the character offset near the right edge of the chosen line, and uses it as
            // the exclusive end of this page and the start of the next.
            pageEnd = layout.getOffsetForHorizontal(line, width - (leftPadding << 1));

            String sub = story.substring(pageStart, pageEnd);
            pageStart = pageEnd;
            pages.add(sub);

            // Stops once a page reaches the end of the story.
            if (pageEnd >= story.length()) {
                break;
            }
        }
    }

    /**
     * A null page is logged and drawn as blank. Leading and trailing whitespace is stripped before
     * layout. Width and height must be positive, because Bitmap.createBitmap rejects zero sizes.
     */
    public Bitmap getPageBitmap(String content) {
        if (content == null) {
            logger.error("Content should not be null. Let check!!!");
            content = "";
        }

        content = StringUtils.strip(content);

        // Bitmap for page
        Bitmap pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // The content bitmap is page width minus two left paddings wide. It is placed at x =
        // 2*leftPadding, y = topPadding. With width 720 and padding 20, it is 680px wide and drawn
        // at x 40, holding a 640px-wide layout.
        Bitmap pageContentBitmap = Bitmap.createBitmap(width - (leftPadding << 1), height - (topPadding),
                Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(pageContentBitmap);
        StaticLayout layout = createStaticLayout(content);
        layout.draw(contentCanvas);

        Canvas pageCanvas = new Canvas(pageBitmap);
        pageCanvas.drawColor(pageColor);
        pageCanvas.drawBitmap(pageContentBitmap, (leftPadding << 1), topPadding, myTextPaint);

        return pageBitmap;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Copies the view's measured size, so the view must already be measured. Otherwise width and
     * height become 0.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;

        setWidth(this.imageView.getMeasuredWidth());
        setHeight(this.imageView.getMeasuredHeight());
    }

    @Override
    public void render(String content) {
        Bitmap pageBitmap = getPageBitmap(content);
        imageView.setImageBitmap(pageBitmap);
    }
}
