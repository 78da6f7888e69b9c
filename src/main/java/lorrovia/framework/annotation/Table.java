/*
 * Annotation with one name attribute, shaped like Field.
 */
package lorrovia.framework.annotation;

public @interface Table {
	String name() default "";
	
}
