/**
 * Empty class with no members of its own.
 */
class Placeholder {
}
