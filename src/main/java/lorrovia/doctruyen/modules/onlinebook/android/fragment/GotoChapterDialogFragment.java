/*
 * Shows a dialog where the user picks a chapter number from 1 to the total with a NumberPicker,
 * sees that chapter's title looked up by book URL, and reports the pick to a listener when the
 * positive button is pressed. The setters may run before or after onCreateDialog: view fields stay
 * null until then, so refresh helpers skip view work, and onCreateDialog reapplies the stored
 * values. setTotalChapter only stores, so it must come before setChapter or before the dialog is
 * created to reach the picker. Once views exist, a title lookup needs the chapter model service to
 * be set.
 */
package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;

public class GotoChapterDialogFragment extends DialogFragment implements
		NumberPicker.OnValueChangeListener {
	private TextView totalChapterTxt;
	private TextView chapterTitleTxt;
	private NumberPicker chapterPicker;
	private int chapterId;
	private int totalChapter;
	/**
	 * Default no-op listener, so the positive button works even if no listener is ever set.
	 */
	private OnChapterSelectedListener onChapterSelectedListener = new OnChapterSelectedListener() {
		
		@Override
		public void onChapterSelected(int chapterId) {
			
		}
	};
	private IChapterModelService chapterModelService;
	private String bookUrl;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		View view = inflater.inflate(R.layout.layout_goto_chapter, null);
		totalChapterTxt = (TextView)view.findViewById(R.id.totalChapterTxt);
		chapterTitleTxt = (TextView)view.findViewById(R.id.chapterTitleTxt);
		chapterPicker = (NumberPicker)view.findViewById(R.id.chapterPicker);
		// Only the minimum is fixed here; updateChapter sets the maximum and value from the stored
		// fields.
		chapterPicker.setMinValue(1);
		chapterPicker.setOnValueChangedListener(this);
		
		// Applies values given through setters before the views existed.
		updateChapter();
		updateChapterTitle(chapterId);
		
		builder.setView(view)
		
		.setPositiveButton(R.string.goto_chapter_button, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Passes the picker's current number, a one-based chapter id.
				onChapterSelectedListener.onChapterSelected(chapterPicker.getValue());
			}
		})
		.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		
		return builder.create();
	}
	
	private void updateChapter() {
		if(chapterPicker != null) {
			// Maximum is set before value so the value is checked against the new range.
			chapterPicker.setMaxValue(totalChapter);
			chapterPicker.setValue(chapterId);
		}
				
		if(totalChapterTxt != null) {
			totalChapterTxt.setText(String.format("Tổng số chương: %s", totalChapter + ""));
		}
	}
	
	public void setChapter(int chapterId) {
		this.chapterId = chapterId;
		// Refreshes both picker and title when views exist; before that only the field changes.
		updateChapter();
		updateChapterTitle(this.chapterId);
	}
	public void setTotalChapter(int totalChapter) {
		// No refresh here; the new total appears at the next updateChapter.
		this.totalChapter = totalChapter;
	}
	
	public void setOnChapterSelectedListener(OnChapterSelectedListener onChapterSelectedListener) {
		this.onChapterSelectedListener = onChapterSelectedListener;
	}
	
	public interface OnChapterSelectedListener {
		void onChapterSelected(int chapterId);
	}
	
	public void setChapterModelService(IChapterModelService chapterModelService) {
		this.chapterModelService = chapterModelService;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Each scroll of the picker looks the title up again through the service.
		updateChapterTitle(newVal);
	}

	private void updateChapterTitle(int newChapterId) {
		if(chapterTitleTxt != null) {
			Chapter chapter = chapterModelService.get(bookUrl, newChapterId);
			
			// When the lookup finds nothing, the previous title stays on screen.
			if(chapter != null) {
				chapterTitleTxt.setText(chapter.getTitle());
			}
		}
	}
	
	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}
}
