/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package app.stub.two;

public class EnterpriseReleaseTaskEvent {
}
