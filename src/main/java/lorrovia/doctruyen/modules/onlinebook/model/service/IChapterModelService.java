/*
 * Model service for chapters that adds a chapter count lookup and fetches one chapter by book URL
 * and position.
 */
package lorrovia.doctruyen.modules.onlinebook.model.service;

import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.framework.model.service.IModelService;

public interface IChapterModelService extends IModelService<Chapter>
{

    public int getTotalChapter (String string);

    public Chapter get (String bookUrl, int chapterPosition);
}
