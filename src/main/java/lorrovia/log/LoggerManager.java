/*
 * Registry that creates one Logger per name on first request. Every logger it creates holds this
 * same appender vector, so appenders added later reach existing loggers too.
 */
package lorrovia.log;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings({ "rawtypes" })
public class LoggerManager {

	private static Dictionary<String, Logger> loggers = new Hashtable<String, Logger>();

	private static Vector<Appender> appenders = new Vector<Appender>();

	public static void addAppender(Appender appender) {
		appenders.add(appender);
	}

	public static Logger getLogger(String name) {
		Logger logger = loggers.get(name);
		if (logger == null) {
			logger = new Logger(name);
			logger.setAppenders(appenders);
			loggers.put(name, logger);
		}
		return logger;
	}
}
