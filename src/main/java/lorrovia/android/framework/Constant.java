/*
 * Holds a shared string key for framework code.
 */
package lorrovia.android.framework;

public class Constant {
    public static final String DOCUMENT = "document";
}
