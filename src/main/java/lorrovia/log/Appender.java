/*
 * Receives each logging event a Logger emits.
 */
package lorrovia.log;

public interface Appender {

	public void doAppend(LoggingEvent loggingEvent);

}
