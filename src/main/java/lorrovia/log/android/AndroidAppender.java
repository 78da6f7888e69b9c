/*
 * Forwards logging events to the Android system log, using the logger's name as the tag and
 * choosing the Log call from the event's numeric level value.
 */
package lorrovia.log.android;

import android.util.Log;

import lorrovia.log.Appender;
import lorrovia.log.LoggingEvent;

public class AndroidAppender implements Appender {

	public void doAppend(LoggingEvent event) {
		String tag = event.getLogger().getName();
		// Numeric level values; other levels are not forwarded
		switch(event.getLevel().getLevel())
		{
			case 10000 : Log.d(tag, event.getMessage().toString());break;
			case 20000 : Log.i(tag, event.getMessage().toString());break;
			case 40000 : Log.e(tag, event.getMessage().toString());break;
			case 50000 : Log.wtf(tag, event.getMessage().toString());break;
		}
	}

}
