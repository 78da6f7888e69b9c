/*
 * Supplies a fixed, built-in list of eight story categories rather than fetching one, pairing each
 * display name with the listing page at the same array index. The build happens once, and the
 * shared state flag is set after it.
 */
package lorrovia.doctruyen.modules.category.service.list;

import java.util.List;
import java.util.Vector;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.server.model.Server;
import lorrovia.framework.service.impl.AbstractStaticDocumentService;

public class AndroidCategoryService extends
		AbstractStaticDocumentService<Server, Category> {

	@Override
	protected List<Category> performLoad() {
		List<Category> ret = new Vector<Category>();
		// Once the flag is set, later calls skip the build and return an empty list, not the
		// categories again.
		if (state.loaded == false) {
			String[] names = { "Kiếm Hiệp", "Tiên Hiệp", "Lịch Sử", "Đô Thị",
					"Dị Năng", "Sắc Hiệp", "Tình Cảm", "Trinh Thám" };
			String[] urls = {
					"http://truyen2.hixx.info/truyen/truyen-kiem-hiep.html",
					"http://truyen.hixx.info/truyen/tien-hiep.html",
					"http://truyen2.hixx.info/truyen/lich-su.html",
					"http://truyen2.hixx.info/truyen/do-thi.html",
					"http://truyen2.hixx.info/truyen/di-nang.html",
					"http://truyen2.hixx.info/truyen/sac-hiep.html",
					"http://truyen2.hixx.info/truyen/truyen-tinh-cam.html",
					"http://truyen2.hixx.info/truyen/truyen-trinh-tham.html" };
			// The loop runs over names, so urls needs at least as many entries; the two arrays are
			// matched only by index.
			for (int i = 0; i < names.length; i++) {
				Category cat = new Category();
				cat.setName(names[i]);
				cat.setUrl(urls[i]);
				ret.add(cat);
			}
			state.loaded = true;
			return ret;
		}
		return ret;
	}

}
