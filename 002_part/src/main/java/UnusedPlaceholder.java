/**
 * Declares an empty class that has no members and does nothing.
 */
class UnusedPlaceholder {
}
