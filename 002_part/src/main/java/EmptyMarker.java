/**
 * Has no state or methods beyond its empty package-private constructor.
 */
class EmptyMarker {
  EmptyMarker() {
  }
}
