/*
 * Runs the chapter controls of the reader shown outside full-screen mode: a chapter seek bar, a
 * chapter info line and a download progress line, all refreshed from view-model change callbacks.
 * Each callback wraps its view work in a Runnable posted to handler, so updates run in posting
 * order on that handler's thread. Seek bar positions are zero-based while chapter numbers start at
 * one, so each conversion adds or subtracts one. Dragging the bar only previews the chapter
 * number; the reader moves once the touch ends.
 */
package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.log.Logger;

public class BookReaderNotFullScreenFragment extends
		AbstractBookReaderFragment {
	private final Logger logger = Logger.getLogger(getClass());
	
	@InjectView(R.id.imgview) private ImageView image;	
	@InjectResource(R.string.page_template) protected String infoTextTemplate;
	@InjectResource(R.string.downloading_chapter_template) protected String downloadInfoTextTemplate;
	@InjectView(R.id.pageSeekBar) private SeekBar pageSeekBar;
	@InjectView(R.id.seekBarLayout) private LinearLayout seekBarLayout;
	@InjectView(R.id.infoTextView) private TextView infoTextView;
	@InjectView(R.id.chapterInfoTextView) private TextView chapterInfoTextView;
	@InjectView(R.id.downloadInfoTextView) private TextView downloadInfoTextView;
	@InjectView(R.id.chapterSeekBar) private SeekBar chapterSeekBar;
	@InjectResource(R.string.chapter_template) protected String chapterInfoTextTemplate;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Attached after the superclass setup so the listener exists before any chapter callback
		// moves the bar.
		chapterSeekBar.setOnSeekBarChangeListener(onChapterSeekBarChanged);
	}
	
	@Override
	protected ImageView getImageView() {
		return image;
	}
	
	@Override
	protected void toggleStatusBar() {
		// Tapping flips the seek bar panel between shown and gone; GONE also frees its layout
		// space.
		if(seekBarLayout.isShown()) {
			seekBarLayout.setVisibility(View.GONE);
		} else {
			seekBarLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDownloadingChapterChanged(final Integer chapter) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				int totalChapter = bookReaderViewModel.getTotalChapter();
				int percent = 0;
				
				// Guards the division below while the total is still unknown (zero).
				if(totalChapter > 0) {
					// The chapter being downloaded is not counted as done: chapter 5 of 20 gives 4
					// * 100 / 20 = 20, and chapter 1 always gives 0; integer division truncates.
					percent = (chapter - 1) * 100 / totalChapter;
				}
				
				downloadInfoTextView.setText(String.format(downloadInfoTextTemplate, percent, chapter, totalChapter));
			}
		});
	}
	@Override
	protected void onTotalChapterChanged() {
		updateChapterInfo();
	}
	@Override
	protected void onTotalAvailableChapterChanged() {
		updateChapterInfo();
	}
	
	private void updateChapterInfo() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				int progress = bookReaderViewModel.getCurrentChapter() - 1;
        		
        		// Max is the available count minus one, so 10 available chapters give positions
        		// 0..9 for chapters 1..10.
        		chapterSeekBar.setMax(bookReaderViewModel.getTotalAvailableChapter() - 1);
        		logger.info("Change progress to " + progress);
        		chapterSeekBar.setProgress(progress);
        		
        		updateChapterInfoTextView();
			}
		});
	}
	@Override
	protected void onDownloadingChanged(final Boolean value) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Unboxes value, so a null Boolean would throw inside the posted Runnable.
				if(!value) {
	    			downloadInfoTextView.setVisibility(View.GONE);
	    		} else {
	    			downloadInfoTextView.setVisibility(View.VISIBLE);
	    		}
			}
		});
		
	}
	
	@Override
	protected void onCurrentChapterChanged() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				logger.info("Current chapter " + bookReaderViewModel.getCurrentChapter());
        		chapterSeekBar.setProgress(bookReaderViewModel.getCurrentChapter() - 1);
			}
		});
        
		// Runs outside the Runnable but posts its own, so the text update is queued behind the
		// progress change above.
		updateChapterInfoTextView();
	}

	private void updateChapterInfoTextView() {
		updateChapterInfoTextView(bookReaderViewModel.getCurrentChapter());
	}
	
	private void updateChapterInfoTextView(final int currentChapter) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				String chapterInfoTxt = String.format(chapterInfoTextTemplate, 
						currentChapter, bookReaderViewModel.getTotalAvailableChapter());
				
				// The title comes from the reader's open chapter, not from currentChapter, so
				// while dragging, the number follows the thumb but the title stays that of the
				// open chapter.
				Chapter chapter = bookReader.getCurrentChapter();
				if(chapter != null) {
					chapterInfoTxt += "\n" + chapter.getTitle();
				}
				
				chapterInfoTextView.setText(chapterInfoTxt);
			}
		});
	}
	
	
	SeekBar.OnSeekBarChangeListener onChapterSeekBarChanged = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Position 0 maps to chapter 1.
			int chapterId = seekBar.getProgress() + 1;
			
			bookReader.moveToChapter(chapterId);
			// The view model takes the id read back from the reader rather than the requested
			// chapterId.
			bookReaderViewModel.setCurrentChapter(bookReader.getCurrentChapterId());
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// fromUser is ignored, so progress set in code, as in updateChapterInfo, also
			// refreshes the text.
			updateChapterInfoTextView(progress + 1);
		}
	};
}
