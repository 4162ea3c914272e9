/*
 * Orders routes by ascending number; if either route is null, the pair counts as equal.
 */
package app.ui;

import java.util.Comparator;

import app.timetable.Route;

final class SortComparator implements Comparator {
   SortComparator(NetworkPanel networkPanel) {}

   @Override
   public final int compare(Object o1, Object o2)
   {
      Route r1 = (Route)o1;
      Route r2 = (Route)o2;
      if ((r1 != null) && (r2 != null)) {
         return r1.getNumber() - r2.getNumber();
      }
      return 0;
   }
}
