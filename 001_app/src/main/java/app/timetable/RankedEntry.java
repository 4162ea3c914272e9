package app.timetable;

/**
 * An entry with a rank; entries are compared by their rank.
 */
public final class RankedEntry implements Comparable
{
 public final int rank;
 public final String name;
 private String title;
 public final String category;
 public final int count;

 RankedEntry(Solution parent, String title, String name, String category,
  int count, int rank)
 {
  this.title = title;
  this.name = name;
  this.category = category;
  this.count = count;
  this.rank = rank;
 }

 @Override
 public final String toString()
 {
  return this.title + " " + this.rank + " " + this.name + " " + this.category;
 }

 @Override
 public final int compareTo(Object obj)
 {
  if (!(obj instanceof RankedEntry))
   throw new ClassCastException();

  return this.rank - ((RankedEntry) obj).rank;
 }
}
