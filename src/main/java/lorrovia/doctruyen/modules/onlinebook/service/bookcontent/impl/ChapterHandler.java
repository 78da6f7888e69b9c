/*
 * Saves each downloaded chapter. When RoboGuice delivers a
 * MainBookContentProvider.OnGetChapterSuccessEvent, the handler copies the book URL, chapter URL,
 * order, content and title into a new Chapter and saves it.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl;

import javax.inject.Inject;

import roboguice.event.Observes;

import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;

public class ChapterHandler {

	 
	@Inject
	private IChapterModelService chapterModelService;  

	public void handleOnGetChapterSuccessEvent( @Observes MainBookContentProvider.OnGetChapterSuccessEvent event) {
		Chapter chapter = new Chapter();
		chapter.setBookUrl(event.getOnlineBook().getUrl());
		chapter.setUrl(event.getChapterInfo().getUrl());
		
		// The event's chapter order becomes the stored position; the event's resumeState is not
		// kept.
		chapter.setPosition(event.getChapterOrder());
		
		chapter.setContent(event.getChapterInfo().getContent());
		chapter.setTitle(event.getChapterInfo().getTitle());
		
		chapterModelService.save(chapter);
	}

}
