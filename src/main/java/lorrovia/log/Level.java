package lorrovia.log;

/**
 * Severity of a logging event; getLevel gives the numeric value that appenders switch on.
 */
public class Level {

	public static final Level INFO = new Level(20000);

	public static final Level ERROR = new Level(40000);

	private final int level;

	protected Level(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
