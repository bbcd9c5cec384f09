/*
 * Declares an empty helper class with no fields or methods.
 */
package club.garvanix.util;

public class UpdateAppHelper {
}
