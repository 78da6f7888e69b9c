/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package lorrovia.doctruyen.modules.onlinebook.exception;

public class OfflineBookOpenException extends Exception
{
    private static final long serialVersionUID = -7979548613663868471L;

    public OfflineBookOpenException (String message)
    {
        super (message);
    }
}
