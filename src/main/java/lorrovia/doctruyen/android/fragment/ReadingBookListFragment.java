/*
 * Shows the books being read as rows with name, chapter count, author, and reading and download
 * percentages, fetched through the readingBookService binding. The input document is a plain
 * Document named from a string resource. Clicking a row fires
 * EVENT_NAME_READING_BOOK_LIST_FRAGMENT with the OnlineBookReading under "document". When the
 * fragment comes back after a click or from saved state, the list is rebuilt from
 * documentService.reload().
 */
package lorrovia.doctruyen.android.fragment;

import static lorrovia.doctruyen.android.application.ApplicationConstant.EVENT_NAME_READING_BOOK_LIST_FRAGMENT;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import roboguice.event.EventManager;
import roboguice.inject.InjectResource;

import lorrovia.android.framework.BundleEvent;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;
import lorrovia.model.Document;

public class ReadingBookListFragment extends AbstractDocTruyenDocumentListFragment<Document, OnlineBookReading> {
	@Inject protected EventManager eventManager;
	
	@InjectResource(R.string.navigation_reading)
	private String title;
	
	private final Logger logger = Logger.getLogger(this.getClass());
	
	@Override
	protected void loadInputDocument() {
		// Does not call super, so a new Document titled from the resource is made on every call.
		inputDocument = new Document();
		inputDocument.setName(title);
	}

	@Override
	protected void onItemDocumentClicked(int position, OnlineBookReading clickedDocument) {
		super.onItemDocumentClicked(position, clickedDocument);

		Bundle bundle = new Bundle();
		bundle.putSerializable("document", clickedDocument);
		eventManager.fire(new BundleEvent(EVENT_NAME_READING_BOOK_LIST_FRAGMENT, bundle));
	}

	@Inject
	protected void setDocumentService(@Named("readingBookService") IDocumentService<Document, OnlineBookReading> documentService) {
		this.documentService = documentService;
	}
	
	@Override
	protected View getViewRow(View convertView, ViewGroup parent, OnlineBookReading document) {
		ViewHolder viewHolder;
		// Child views are looked up only when a new row is inflated; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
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
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.title.setText(document.getName());
		
		// A count of zero or less shows an empty label instead of 0.
		if(document.getChapters() > 0){
			viewHolder.chapter.setText(document.getChapters() + "");
        }else{
        	viewHolder.chapter.setText("");
        }
		
		// A null or empty author hides the field so the row collapses.
		if(document.getAuthor() != null && !document.getAuthor().equals("")){
			viewHolder.author.setText(document.getAuthor());
			viewHolder.author.setVisibility(View.VISIBLE);
		}else{
			viewHolder.author.setVisibility(View.GONE);
		}
		
		// Without both info records neither percentage can be computed, so all progress views are
		// hidden and the row returns early.
		if(document.getBookReaderInfo() == null || document.getBookDownloadInfo() == null){
			viewHolder.reading.setVisibility(View.GONE);
			viewHolder.imageViewReading.setVisibility(View.GONE);
			
			viewHolder.download.setVisibility(View.GONE);
			viewHolder.imageViewDownload.setVisibility(View.GONE);
        	
        	return convertView;
        }
		
		BookReaderInfo bookReaderInfo = document.getBookReaderInfo();
		BookDownloadInfo bookDownloadInfo = document.getBookDownloadInfo();
		
		int readingPercent = 0;
		// Both values must be positive, which also keeps the divisor non-zero. Example: reading
		// chapter 3 of 12 downloaded gives 3*100/12 = 25%. Integer division truncates, so 1 of 200
		// gives 0 and the reading views are hidden.
		if(bookReaderInfo.getReadingChapter() > 0 && bookDownloadInfo.getDownloadedChapter() > 0){
			readingPercent = (bookReaderInfo.getReadingChapter() * 100) / bookDownloadInfo.getDownloadedChapter();
		}
		
		if(readingPercent > 0){
			viewHolder.reading.setText(readingPercent + "%");
			viewHolder.reading.setVisibility(View.VISIBLE);
			viewHolder.imageViewReading.setVisibility(View.VISIBLE);
		}else{
			viewHolder.reading.setVisibility(View.GONE);
			viewHolder.imageViewReading.setVisibility(View.GONE);
		}
		
		int downloadPercent = 0;
		// Guarded against a zero total. Example: 30 of 120 chapters downloaded gives 30*100/120 =
		// 25%.
		if(document.getChapters() > 0){
			downloadPercent = (bookDownloadInfo.getDownloadedChapter() * 100) / document.getChapters();
		}
		
		if(downloadPercent > 0){
			viewHolder.download.setText(downloadPercent + "%");
			viewHolder.download.setVisibility(View.VISIBLE);
			viewHolder.imageViewDownload.setVisibility(View.VISIBLE);
		}else{
			viewHolder.download.setVisibility(View.GONE);
			viewHolder.imageViewDownload.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	protected void loadDocumentListWhenBack(Bundle savedInstanceState) {
		super.loadDocumentListWhenBack(savedInstanceState);
		
		// With no saved state and no recorded click there is nothing to refresh.
		if(savedInstanceState == null && itemClickedPosition < 0){
            return;
        }
        
        if(savedInstanceState != null){
        	// Saved state overrides the in-memory position; Bundle.getInt returns 0 for a missing
        	// key, which counts as a click and leads to the reload.
        	itemClickedPosition = savedInstanceState.getInt("ITEM_CLICKED_POSITION");
        }
        
        // Afterwards the list holds exactly one entry, the value reload returns.
        if(itemClickedPosition >= 0){
        	// The list is replaced by the documents from documentService.reload().
        	documentList.clear();
            documentList.add(documentService.reload());
        }
	}
	
	/**
	 * Cached in a row's tag so getViewRow can refill a recycled row without findViewById calls.
	 */
	static class ViewHolder {
		TextView title;
		TextView chapter;
		TextView author;
		TextView reading;
		TextView download;
		ImageView imageViewReading;
		ImageView imageViewDownload;
	}
}
