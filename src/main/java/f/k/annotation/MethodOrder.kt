/*
 * Function annotation, readable at runtime, that carries an integer ordering value.
 */
package f.k.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MethodOrder(val value: Int)
