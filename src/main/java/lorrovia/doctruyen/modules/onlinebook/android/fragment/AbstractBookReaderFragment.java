/*
 * Serves as the base screen for reading an online book. Once the subclass's image view is
 * measured, it opens the book passed in the "document" argument with the injected IBookReader.
 * Taps on the image view and volume keys turn pages, and reader state is mirrored into a
 * BookReaderViewModel. Reader load events write to the view model; view-model listeners forward
 * changes to overridable hooks. A current-chapter value that differs from the reader's chapter
 * moves the reader. The menu starts a reload on a new thread or opens a chapter picker. Subclasses
 * supply the image view and the status-bar toggle.
 */
package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;

import javax.inject.Inject;

import lorrovia.android.framework.fragment.BaseFragment;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.BookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.IBookReader;
import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.doctruyen.modules.onlinebook.mvvm.BookReaderViewModel;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;
import lorrovia.framework.mvvm.BaseViewModel;
import lorrovia.framework.mvvm.IViewModelListener;
import lorrovia.log.Logger;

public abstract class AbstractBookReaderFragment extends BaseFragment {
	private final Logger logger;
	/**
	 * The book handed to bookReader.open. It stays null until loadData reaches the model-service
	 * lookup, and both menu actions do nothing while it is null.
	 */
	private OnlineBook onlineBook;

	@Inject
	protected IBookReader bookReader;
	@Inject
	private IOnlineBookModelService onlineBookModelService;
	@Inject
	private IChapterModelService chapterModelService;
	@Inject
	private SharedPreferences sharedPref;

	private GotoChapterDialogFragment gotoChapterDialog;

	private OnlineBook inputOnlineBook;

	/**
	 * Created in onViewCreated, so it is tied to that thread's looper. Code that posts through it
	 * must not run earlier.
	 */
	protected Handler handler;

	private boolean useVolume;

	public AbstractBookReaderFragment() {
		logger = Logger.getLogger(getClass());
		bookReaderViewModel = new BookReaderViewModel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// Read once per onCreate with a default of true. A changed setting applies only when the
		// fragment is created again.
		useVolume = sharedPref.getBoolean("book_reader_use_volume", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_book_reader, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		handler = new Handler();
		initTouchEvent();

		// Posted so the image view has been measured before loading
		getImageView().post(new Runnable() {
			@Override
			public void run() {
				// Listeners are added before loadData, so view-model changes made by the first
				// load events already reach the hooks.
				bookReaderViewModel.addListener("DOWNLOADING_CHAPTER", onDownloadingChapterChanged);
				bookReaderViewModel.addListener("CURRENT_CHAPTER", currentChapterChangedListener);
				bookReaderViewModel.addListener("CURRENT_POSITION", currentPositionChangedListener);
				bookReaderViewModel.addListener("TOTAL_CHAPTER", totalChapterChangedListener);
				bookReaderViewModel.addListener("TOTAL_AVAILABLE_CHAPTER", totalAvailableChapterChangedListener);
				bookReaderViewModel.addListener("IS_DOWNLOADING", isDownloadingChangedListener);
				bookReaderViewModel.addListener("BOOK_NAME", onBookNameChanged);

				loadData();
			}
		});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (useVolume) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				nextPage();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				previousPage();
				return true;
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (useVolume) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void initTouchEvent() {
		getImageView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Splits the view into thirds using integer division. With width 900, x ≤ 300
					// goes back, x ≥ 600 goes forward, and the middle toggles the status bar. Only
					// ACTION_DOWN acts, but every event is consumed.
					float centerZoneLeft = v.getWidth() / 3, centerZoneRight = v.getWidth() * 2 / 3;
					boolean leftClick = (event.getX() <= centerZoneLeft);
					boolean rightClick = (event.getX() >= centerZoneRight);
					boolean centerClick = !leftClick && !rightClick;
					if (centerClick) {
						toggleStatusBar();
					} else if (leftClick) {
						previousPage();
					} else if (rightClick) {
						nextPage();
					}
				}

				return true;
			}
		});
	}

	/**
	 * Syncs the view model only after a successful turn. Because the chapter id then matches the
	 * reader's, currentChapterChangedListener does not move the reader again.
	 */
	protected void nextPage() {
		boolean ok = bookReader.nextPage();
		if (ok) {
			updateCurrentChapterPosition();
		}
	}

	protected void previousPage() {
		boolean ok = bookReader.previousPage();
		if (ok) {
			updateCurrentChapterPosition();
		}
	}

	/**
	 * Sets the chapter before the position, so chapter listeners fire first.
	 */
	protected void updateCurrentChapterPosition() {
		logger.info("updateCurrentChapterPosition from " + bookReaderViewModel.getCurrentChapter() + " to " + bookReader.getCurrentChapterId());
		bookReaderViewModel.setCurrentChapter(bookReader.getCurrentChapterId());
		bookReaderViewModel.setCurrentPosition(bookReader.getCurrentPosition());
	}

	protected OnlineBook getInputData() {
		Bundle extras = getArguments();
		return extras != null ? (OnlineBook) extras.getSerializable("document") : null;
	}

	/**
	 * Empty hooks that subclasses override. The view-model listeners below call them on each
	 * change.
	 */
	protected void onCurrentPositionChanged() {

	}

	protected void onCurrentChapterChanged() {

	}

	protected void onDownloadingChanged(Boolean value) {

	}

	protected void onTotalChapterChanged() {

	}

	protected void onTotalAvailableChapterChanged() {

	}

	protected void onDownloadingChapterChanged(Integer value) {

	}

	/**
	 * Posts through the handler so the title is set on its thread, whichever thread fired the
	 * change. It is skipped if the fragment is detached by then.
	 */
	protected void onBookNameChanged(final CharSequence value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					getActivity().setTitle(value);
				}
			}
		});
	}

	/**
	 * setLoadEvent and setImageView come before open, so load events are heard and the builder has
	 * its size before anything is drawn. The cast assumes the reader's builder is a
	 * BookViewBuilder.
	 */
	protected void loadData() {
		inputOnlineBook = getInputData();

		if (inputOnlineBook == null) {
			logger.error("There is no onlineBook sent to this activity");
		} else {
			try {
				bookReader.setLoadEvent(bookContentListener);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			((BookViewBuilder) bookReader.getBookViewBuilder()).setImageView(getImageView());

			try {
				// A stored book with the same URL is used when found. Otherwise a new one copies
				// the URL, name and chapters from the argument.
				onlineBook = onlineBookModelService.getByUrl(inputOnlineBook.getUrl());
				if (onlineBook == null) {
					onlineBook = new OnlineBook();
					onlineBook.setUrl(inputOnlineBook.getUrl());
					onlineBook.setName(inputOnlineBook.getName());
					onlineBook.setChapters(inputOnlineBook.getChapters());
				}

				bookReader.open(onlineBook);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		// Closes the reader on every pause. open runs only from loadData, which is reached from
		// onViewCreated.
		bookReader.close();

		super.onPause();
	}

	/**
	 * The move runs later through the handler. With BookReader, a successful move also redraws.
	 */
	protected void moveToChapter(final int chapter) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				bookReader.moveToChapter(chapter);
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.book_reader, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_download:
			logger.info("Download");
			// Until loadData has opened a book there is nothing to download.
			if (onlineBook == null) {
				break;
			}

			// The reload runs off the calling thread. Downloading is set before it starts and
			// reset here only on failure; otherwise onComplete or onStop clears it.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						bookReaderViewModel.setDownloading(true);
						bookReader.reload();
					} catch (Exception e) {
						e.printStackTrace();
						logger.info("Error when reload");
						bookReaderViewModel.setDownloading(false);
					}
				}
			}).start();
			break;
		case R.id.action_goto_chapter:
			// The dialog is built once and reused, and its book URL is fixed at first use.
			// onlineBook is set only in loadData; until then the item does nothing.
			if (onlineBook == null) {
				break;
			}
			if (gotoChapterDialog == null) {
				gotoChapterDialog = new GotoChapterDialogFragment();
				gotoChapterDialog.setChapterModelService(chapterModelService);
				gotoChapterDialog.setBookUrl(onlineBook.getUrl());
				gotoChapterDialog.setOnChapterSelectedListener(new GotoChapterDialogFragment.OnChapterSelectedListener() {

					@Override
					public void onChapterSelected(int chapterId) {
						// Only updates the view model. currentChapterChangedListener then moves
						// the reader if the id differs.
						bookReaderViewModel.setCurrentChapter(chapterId);
					}
				});
			}

			// Refreshed on every show, since the same dialog instance is reused.
			gotoChapterDialog.setTotalChapter(bookReaderViewModel.getTotalAvailableChapter());
			gotoChapterDialog.setChapter(bookReaderViewModel.getCurrentChapter());

			gotoChapterDialog.show(getFragmentManager(), null);
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	protected abstract ImageView getImageView();

	protected abstract void toggleStatusBar();

	protected final BookReaderViewModel bookReaderViewModel;
	/**
	 * Each listener casts the changed value to the type its hook expects: Integer, Boolean or
	 * CharSequence.
	 */
	IViewModelListener onDownloadingChapterChanged = new IViewModelListener() {

		@Override
		public void onChange(BaseViewModel model, Object value) {
			onDownloadingChapterChanged((Integer) value);
		}
	};
	IViewModelListener isDownloadingChangedListener = new IViewModelListener() {

		@Override
		public void onChange(BaseViewModel model, Object value) {
			onDownloadingChanged((Boolean) value);
		}
	};
	IViewModelListener totalChapterChangedListener = new IViewModelListener() {

		@Override
		public void onChange(BaseViewModel model, Object value) {
			onTotalChapterChanged();
		}

	};
	IViewModelListener totalAvailableChapterChangedListener = new IViewModelListener() {

		@Override
		public void onChange(BaseViewModel model, Object value) {
			onTotalAvailableChapterChanged();
		}

	};
	IViewModelListener currentChapterChangedListener = new IViewModelListener() {
		@Override
		public void onChange(BaseViewModel model, Object value) {

			int chapterId = (Integer) value;
			// Moving only when the id differs keeps page turns and load events, which set the
			// reader's own chapter, from moving the reader again.
			if (chapterId != bookReader.getCurrentChapterId()) {
				bookReader.moveToChapter(chapterId);
			}

			onCurrentChapterChanged();
		}
	};
	IViewModelListener currentPositionChangedListener = new IViewModelListener() {
		@Override
		public void onChange(BaseViewModel model, Object value) {
			onCurrentPositionChanged();
		}
	};
	IViewModelListener onBookNameChanged = new IViewModelListener() {

		@Override
		public void onChange(BaseViewModel model, Object value) {
			AbstractBookReaderFragment.this.onBookNameChanged((CharSequence) value);
		}
	};
	/**
	 * Passed to setLoadEvent. With BookReader it is wrapped so that onComplete and
	 * onGetChapterSuccess also redraw.
	 */
	IGetBookContentListener bookContentListener = new IGetBookContentListener() {

		@Override
		public void onStop(int runningChapter) {
			bookReaderViewModel.setDownloading(false);
		}

		@Override
		public void onGetChapter(String chapterUrl, int chapter) {
			bookReaderViewModel.setDownloadingChapter(chapter);
		}

		@Override
		public void onGetBook(String bookUrl) {
			bookReaderViewModel.setDownloading(true);
		}

		@Override
		public void onComplete() {

			// Copies the reader's full state. The available-chapter total is taken from the
			// reader's total chapter count.
			bookReaderViewModel.setDownloading(false);
			bookReaderViewModel.setCurrentChapter(bookReader.getCurrentChapterId());
			bookReaderViewModel.setCurrentPosition(bookReader.getCurrentPosition());
			bookReaderViewModel.setBookName(bookReader.getBookName());
			bookReaderViewModel.setTotalChapter(bookReader.getTotalChapter());
			bookReaderViewModel.setTotalAvailableChapter(bookReader.getTotalChapter());
		}

		@Override
		public void onGetChapterSuccess(OnlineBook onlineBook, ChapterInfo chapterInfo, int chapterOrder, Serializable resumeState) {
			// Downloading stays true here because more chapters may follow. The total comes from
			// the book and the available count from the reader.
			bookReaderViewModel.setDownloading(true);

			bookReaderViewModel.setTotalChapter(onlineBook.getChapters());
			bookReaderViewModel.setTotalAvailableChapter(bookReader.getTotalChapter());
			bookReaderViewModel.setCurrentChapter(bookReader.getCurrentChapterId());
		}

		@Override
		public void onGetChapterError(String chapterUrl) {
		}

		@Override
		public void onGetBookSuccess(BookInfo bookInfo) {
			bookReaderViewModel.setBookName(bookInfo.getName());
			bookReaderViewModel.setTotalChapter(bookInfo.chapters);
		}
	};
}
