/*
 * Lists a category's online books, drawing each row with name, chapter count, author, and reading
 * and download percentages, and opens a book by firing a "BookReader" BundleEvent carrying it. The
 * document list comes from the "truyenDocumentService" injected through setDocumentService. When
 * the list is shown again after returning, the last clicked book is refreshed from the book,
 * reader-info and download-info services, or removed if it is no longer stored, so its row
 * percentages match reading done meanwhile.
 */
package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import roboguice.event.EventManager;

import lorrovia.android.framework.BundleEvent;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.android.fragment.AbstractDocTruyenDocumentListFragment;
import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;

public class OnlineBookListFragment extends AbstractDocTruyenDocumentListFragment<Category, OnlineBookReading> {
	private final Logger logger = Logger.getLogger(getClass());
	
	@Inject protected EventManager eventManager;
	@Inject private IOnlineBookModelService onlineBookModelService;
	@Inject private IBookReaderInfoService bookReaderInfoService;
	@Inject private IBookDownloadInfoService bookDownloadInfoService;
	
	@Override
	protected void onItemDocumentClicked(int position, OnlineBookReading clickedDocument) {
		// The superclass runs first and may record the clicked position used later by
		// loadDocumentListWhenBack.
		super.onItemDocumentClicked(position, clickedDocument);
		
		Bundle bundle = new Bundle();
		// The receiver reads the book under the key "document"; OnlineBookReading must be
		// serializable for putSerializable.
		bundle.putSerializable("document", clickedDocument);
		eventManager.fire(new BundleEvent("BookReader", bundle));
	}
	
	@Inject
	protected void setDocumentService(
			@Named("truyenDocumentService") IDocumentService<Category, OnlineBookReading> documentService) {
		this.documentService = documentService;
	}
	
	/**
	 * Holds a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView title;
		TextView chapter;
		TextView download;
		ImageView imageViewDownload;
		TextView reading;
		ImageView imageViewReading;
		TextView author;
	}
	
	@Override
	protected View getViewRow(View convertView, ViewGroup parent,
			OnlineBookReading document) {
		ViewHolder viewHolder;
		
		// A null convertView means a fresh row; otherwise the recycled row keeps its holder, and
		// every field below is set in every branch so no value from the previous book remains.
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_document_list_view_item, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView)convertView.findViewById(R.id.title);
			viewHolder.chapter = (TextView)convertView.findViewById(R.id.chapter);
			viewHolder.author = (TextView)convertView.findViewById(R.id.author);
			viewHolder.reading = (TextView)convertView.findViewById(R.id.reading);
			viewHolder.download = (TextView)convertView.findViewById(R.id.download);
			viewHolder.imageViewReading = (ImageView)convertView.findViewById(R.id.imageViewReading);
			viewHolder.imageViewDownload = (ImageView)convertView.findViewById(R.id.imageViewDownload);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.title.setText(document.getName());
		// A zero or negative chapter count shows an empty label.
		if(document.getChapters() > 0) {
			viewHolder.chapter.setText(document.getChapters() + "");
		} else {
			viewHolder.chapter.setText("");
		}
		
		// Author is hidden when null or empty.
		if(document.getAuthor() != null && !document.getAuthor().equals("")) {
			viewHolder.author.setText(document.getAuthor());
			viewHolder.author.setVisibility(View.VISIBLE);
		} else {
			viewHolder.author.setVisibility(View.GONE);
		}
		
		// Percentages are shown only when both reader and download info are present; otherwise all
		// four progress views are hidden.
		if(document.getBookReaderInfo() != null && document.getBookDownloadInfo() != null) {
			BookReaderInfo bookReaderInfo = document.getBookReaderInfo();
			BookDownloadInfo bookDownloadInfo = document.getBookDownloadInfo();
			
			int readingPercent = 0;
			// Both counts must be positive, which also guards the division.
			if(bookReaderInfo.getReadingChapter() > 0 && bookDownloadInfo.getDownloadedChapter() > 0) {
				
				// Reading is measured against downloaded chapters: chapter 3 read of 12 downloaded
				// gives 300 / 12 = 25%, and it can exceed 100 when reading runs past the download
				// count.
				readingPercent = bookReaderInfo.getReadingChapter() * 100 / bookDownloadInfo.getDownloadedChapter();
			}
			
			// A truncated 0 hides the reading label and icon.
			if(readingPercent > 0) {
				viewHolder.reading.setText(readingPercent + "%");
				viewHolder.reading.setVisibility(View.VISIBLE);
				viewHolder.imageViewReading.setVisibility(View.VISIBLE);
				
			} else {
				viewHolder.reading.setVisibility(View.GONE);
				viewHolder.imageViewReading.setVisibility(View.GONE);
			}
			
			int downloadPercent = 0;
			if(document.getChapters() > 0) {
				// 30 downloaded of 120 gives 25%; 1 of 300 truncates to 0 and hides the label.
				downloadPercent = bookDownloadInfo.getDownloadedChapter() * 100 / document.getChapters();
			}
			
			if(downloadPercent > 0) {
				viewHolder.download.setText(downloadPercent + "%");
				viewHolder.download.setVisibility(View.VISIBLE);
				viewHolder.imageViewDownload.setVisibility(View.VISIBLE);
			} else {
				viewHolder.download.setVisibility(View.GONE);
				viewHolder.imageViewDownload.setVisibility(View.GONE);
			}
		} else {
			viewHolder.reading.setVisibility(View.GONE);
			viewHolder.imageViewReading.setVisibility(View.GONE);
			viewHolder.download.setVisibility(View.GONE);
			viewHolder.imageViewDownload.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	protected void loadDocumentListWhenBack(Bundle savedInstanceState) {
		super.loadDocumentListWhenBack(savedInstanceState);
		
		// With no saved state and no recorded click there is no book to refresh.
		if(savedInstanceState == null && itemClickedPosition < 0) {
			return;
		}
		if(savedInstanceState != null) {
			// Bundle.getInt returns 0 when the key is missing, which would select the first row.
			itemClickedPosition = savedInstanceState.getInt("ITEM_CLICKED_POSITION");
		}
		
		if(itemClickedPosition >= 0) {
			// The position must still be a valid index in documentList.
			OnlineBookReading lastClickedOnlineBookReading = documentList.get(itemClickedPosition);
			
			if(lastClickedOnlineBookReading == null) return;
			
			// Looked up by URL so the stored copy replaces the listed one.
			OnlineBook newOnlineBook = onlineBookModelService.getByUrl(lastClickedOnlineBookReading.getUrl());
			
			// A book that is no longer stored is dropped from the list. Otherwise its data, reader
			// info and download info are reloaded, so the percentages reflect reading done in the
			// reader.
			if(newOnlineBook == null) {
				documentList.remove(itemClickedPosition);
			} else {
				// Updated in place, keeping the list row but taking the stored book's data.
				lastClickedOnlineBookReading.update(newOnlineBook);
				BookReaderInfo bookReaderInfo = bookReaderInfoService.getByUrl(lastClickedOnlineBookReading.getUrl());
				lastClickedOnlineBookReading.setBookReaderInfo(bookReaderInfo);
				lastClickedOnlineBookReading.setBookDownloadInfo(bookDownloadInfoService.getByUrl(lastClickedOnlineBookReading.getUrl()));
			}
		}
	}
}
