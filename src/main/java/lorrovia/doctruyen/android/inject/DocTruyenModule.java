/*
 * Guice module that wires the app's service interfaces to their Android and SQLite
 * implementations. The injector reads configure() once; every injection point for a key listed
 * here gets the class bound to it, so swapping an implementation means changing only its line
 * here. Several keys share one generic type and are told apart by a @Named string, so consumers
 * must ask for the exact name used below. Only the three bindings marked Singleton are
 * one-per-injector; the rest declare no scope here and get a fresh instance per injection unless
 * the implementation class declares its own scope.
 */
package lorrovia.doctruyen.android.inject;

import android.database.sqlite.SQLiteOpenHelper;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import lorrovia.android.framework.io.AndroidSDCardFileSystem;
import lorrovia.android.framework.servic.impl.AndroidNetworkInformationService;
import lorrovia.android.framework.servic.impl.ListCacheModelService;
import lorrovia.android.framework.servic.impl.SwitcherDocumentService;
import lorrovia.doctruyen.android.database.DocTruyenDbHelper;
import lorrovia.doctruyen.modules.bookreader.android.model.service.AndroidSQLiteBookReaderInfoService;
import lorrovia.doctruyen.modules.bookreader.android.model.service.AndroidSQLitePageService;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.bookreader.model.Page;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.category.service.list.AndroidCategoryService;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.BookReader;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.BookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.IBookReader;
import lorrovia.doctruyen.modules.onlinebook.android.model.service.AndroidSQLiteOnlineBookService;
import lorrovia.doctruyen.modules.onlinebook.android.model.service.BookDownloadInfoModelService;
import lorrovia.doctruyen.modules.onlinebook.android.model.service.ChapterModelService;
import lorrovia.doctruyen.modules.onlinebook.android.service.bookcontent.impl.BookContentAndroidService;
import lorrovia.doctruyen.modules.onlinebook.android.service.list.DocTruyenAndroidListService;
import lorrovia.doctruyen.modules.onlinebook.android.service.list.OnlineBookReadingService;
import lorrovia.doctruyen.modules.onlinebook.bookreader.IBookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IOfflineBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl.MainBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl.OfflineBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.impl.truyen_hixx_info.TruyenHixxInfoBookService;
import lorrovia.doctruyen.modules.onlinebook.service.list.AndroidSQLiteOfflineBookService;
import lorrovia.doctruyen.modules.onlinebook.service.list.ReadingBookService;
import lorrovia.doctruyen.modules.server.model.Server;
import lorrovia.framework.model.service.IModelService;
import lorrovia.framework.service.IDocumentService;
import lorrovia.framework.service.IListCacheModelService;
import lorrovia.io.IDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.io.impl.OnlineDownloader;
import lorrovia.mobile.service.INetworkInformationService;
import lorrovia.model.Document;

public class DocTruyenModule extends AbstractModule {
    @Override
    protected void configure() {
        // The singleton scope covers only this unannotated key; the named cacheDownloader binding
        // further down points to the same class but is a separate key and gets no scope from this
        // line.
        bind(IDownloader.class).to(OnlineDownloader.class).in(Singleton.class);
        // Everything injected with SQLiteOpenHelper shares one helper instance, and with it the
        // database object the helper caches.
        bind(SQLiteOpenHelper.class).to(DocTruyenDbHelper.class).in(Singleton.class);
        bind(INetworkInformationService.class).to(AndroidNetworkInformationService.class).in(Singleton.class);
        // A TypeLiteral is needed because erasure leaves a plain Class unable to express
        // IDocumentService<Category, OnlineBook>; this key and the next have the identical type,
        // so only the name, offlineBookService versus onlineBookService, selects between the
        // SQLite-backed source and TruyenHixxInfoBookService.
        bind(new TypeLiteral<IDocumentService<Category, OnlineBook>>() {
        }).annotatedWith(Names.named("offlineBookService")).to(new TypeLiteral<AndroidSQLiteOfflineBookService>() {
        });
        bind(new TypeLiteral<IDocumentService<Category, OnlineBook>>() {
        }).annotatedWith(Names.named("onlineBookService")).to(new TypeLiteral<TruyenHixxInfoBookService>() {
        });
        bind(IBookViewBuilder.class).to(BookViewBuilder.class);
        bind(IFileSystem.class).to(AndroidSDCardFileSystem.class);
        // Binds a plain constant: any String injected with @Named("cacheDir") receives
        // "DocTruyen".
        bind(String.class).annotatedWith(Names.named("cacheDir")).toInstance("DocTruyen");
        bind(IDownloader.class).annotatedWith(Names.named("cacheDownloader")).to(OnlineDownloader.class);
        bind(IOfflineBookContentProvider.class).to(OfflineBookContentProvider.class);
        bind(IBookContentProvider.class).to(MainBookContentProvider.class);
        bind(IBookReader.class).to(BookReader.class);
        bind(IBookContentService.class).to(BookContentAndroidService.class);
        // Generic key again, so a consumer must request exactly IModelService<Page>; a raw
        // IModelService or another type argument matches nothing here.
        bind(new TypeLiteral<IModelService<Page>>() {
        }).to(new TypeLiteral<AndroidSQLitePageService>() {
        });
        bind(IBookReaderInfoService.class).to(AndroidSQLiteBookReaderInfoService.class);
        bind(IBookDownloadInfoService.class).to(BookDownloadInfoModelService.class);
        bind(IOnlineBookModelService.class).to(AndroidSQLiteOnlineBookService.class);
        bind(IListCacheModelService.class).to(ListCacheModelService.class);
        bind(IChapterModelService.class).to(ChapterModelService.class);
        bind(new TypeLiteral<IDocumentService<Category, OnlineBookReading>>() {
        }).annotatedWith(Names.named("truyenDocumentService")).to(new TypeLiteral<OnlineBookReadingService>() {
        });
        bind(new TypeLiteral<IDocumentService<Server, Category>>() {
        }).annotatedWith(Names.named("categoryDocumentService")).to(new TypeLiteral<AndroidCategoryService>() {
        });
        bind(new TypeLiteral<IDocumentService<Document, OnlineBookReading>>() {
        }).annotatedWith(Names.named("readingBookService")).to(new TypeLiteral<ReadingBookService>() {
        });
        // The key here is the concrete SwitcherDocumentService type rather than the
        // IDocumentService interface, so only injection points declared with that type and the
        // name OnlineBook_AndroidListService, matched case-sensitively, receive
        // DocTruyenAndroidListService.
        bind(new TypeLiteral<SwitcherDocumentService<Category, OnlineBook>>() {
        }).annotatedWith(Names.named("OnlineBook_AndroidListService")).to(new TypeLiteral<DocTruyenAndroidListService>() {
        });
    }
}
