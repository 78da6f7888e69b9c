/*
 * Annotation with one name attribute; declares no retention or target.
 */
package lorrovia.framework.annotation;

public @interface Field {
	String name() default "";
}
