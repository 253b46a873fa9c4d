/*
 * Empty class with no fields or methods; instances carry nothing beyond their type.
 */
package app.stub.one;

public class EnterpriseTaskListChangeEvent {
}
