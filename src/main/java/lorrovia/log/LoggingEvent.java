/*
 * Holds the logger, level and message of one log call in final fields; appenders read them through
 * the getters and switch on getLevel().getLevel().
 */
package lorrovia.log;

/**
 * One message a logger hands to each appender.
 */
public class LoggingEvent {

	private final Logger logger;

	private final Level level;

	private final Object message;

	public LoggingEvent(String fqcn, Logger logger, Level level, Object message, Throwable throwable) {
		this.logger = logger;
		this.level = level;
		this.message = message;
	}

	public Logger getLogger() {
		return logger;
	}

	public Level getLevel() {
		return level;
	}

	public Object getMessage() {
		return message;
	}
}
