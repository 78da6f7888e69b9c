/*
 * Application entry point that, at process start, registers the Android log appender and installs
 * a RoboGuice base injector combining the default Robo module with DocTruyenModule.
 */
package lorrovia.doctruyen.android.application;

import android.app.Application;

import roboguice.RoboGuice;

import lorrovia.doctruyen.android.inject.DocTruyenModule;
import lorrovia.log.LoggerManager;
import lorrovia.log.android.AndroidAppender;

public class DocTruyenApplication extends Application {
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	LoggerManager.addAppender(new AndroidAppender());
    	
    	// Injected objects such as DocTruyenContract, DocTruyenDbHelper and the list fragments
    	// resolve their @Inject members through this injector.
    	RoboGuice.setBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE,
                RoboGuice.newDefaultRoboModule(this), 
                new DocTruyenModule());
    }
}
