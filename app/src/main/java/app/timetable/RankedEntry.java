/*
 * Holds one entry with a title, type name, track ID and count, ordered by its integer rank so that
 * sorting places lower ranks first.
 */
package app.timetable;

/**
 * An entry with a rank; entries are compared by their rank.
 */
public final class RankedEntry implements Comparable
{
 public final int rank;
 public final String typeName;
 private String title;
 public final String trackId;
 public final int count;

 RankedEntry(Solution parent, String title, String typeName, String trackId,
  int count, int rank)
 {
  this.title = title;
  this.typeName = typeName;
  this.trackId = trackId;
  this.count = count;
  this.rank = rank;
 }

 @Override
 public final String toString()
 {
  return this.title + " " + this.rank + " " + this.typeName + " " + this.trackId;
 }

 @Override
 public final int compareTo(Object obj)
 {
  if (!(obj instanceof RankedEntry))
   throw new ClassCastException();

  // Returns rank difference: rank 2 against rank 5 gives -3, so this entry sorts earlier.
  return this.rank - ((RankedEntry) obj).rank;
 }
}
