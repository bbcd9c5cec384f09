/*
 * Declares an empty class with no fields or methods.
 */
package club.garvanix.util;

public class OpenBrowserHelper {
}
