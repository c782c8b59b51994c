/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package unnamed;

final class UtilityHolder
{}
