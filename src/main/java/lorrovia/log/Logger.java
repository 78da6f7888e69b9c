/*
 * Minimal logger that wraps each info or error message in a LoggingEvent and passes a new event to
 * each appender in its list, with no level filtering. Loggers are normally obtained through
 * getLogger, which keys them by the class's simple name.
 */
package lorrovia.log;

import java.util.Vector;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Logger {
	
	private static final String FQCN = Logger.class.getName();
	
	private Vector<Appender> appenders;

	private String name;

	public static Logger getLogger(Class clazz) {
		// Uses the simple name only, so classes with the same name in different packages share one
		// logger.
		return LoggerManager.getLogger(clazz.getSimpleName());
	}

	public Logger(String name) {
		setName(name);
	}

	public void info(Object message) {
		forcedLog(FQCN, Level.INFO, message, null);
	}

	public void error(Object message) {
		forcedLog(FQCN, Level.ERROR, message, null);
	}

	protected void forcedLog(String fqcn, Level level, Object message, Throwable t) {
		for (Appender appender : getAppenders()) {
			appender.doAppend(new LoggingEvent(fqcn, this, level, message, t));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Vector<Appender> getAppenders() {
		return appenders;
	}


	public void setAppenders(Vector<Appender> appenders) {
		this.appenders = appenders;
	}

}
