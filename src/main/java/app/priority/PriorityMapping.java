/*
 * Translates between three ModifierPath constants and the integers 0, 1 and 2 in both directions.
 * A HashMap maps constant to integer, and a SparseArray built from it maps integer to constant.
 * Both tables are filled once in the static initializer and only read afterwards. Each lookup
 * throws when a value has no mapping rather than returning a default.
 */
package app.priority;

import transport.ModifierPath;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public final class PriorityMapping {
   /**
    * Derived from valueByPriority in the static block, so a new pair has to be put into
    * valueByPriority for both directions to see it.
    */
   private static SparseArray<ModifierPath> priorityByValue = new SparseArray();
   private static HashMap<ModifierPath, Integer> valueByPriority = new HashMap();

   static {
      valueByPriority.put(ModifierPath.DEFAULT, 0);
      valueByPriority.put(ModifierPath.VERY_LOW, 1);
      valueByPriority.put(ModifierPath.HIGHEST, 2);
      // HashMap key order is unspecified, so integers can reach append out of ascending order.
      // SparseArray.append still stores them correctly and only loses its fast path for increasing
      // keys.
      Iterator iterator = valueByPriority.keySet().iterator();

      while(iterator.hasNext()) {
         ModifierPath priority = (ModifierPath)iterator.next();
         priorityByValue.append((Integer)valueByPriority.get(priority), priority);
      }

   }

   /**
    * Looks the integer up in the reverse table, so 2 gives HIGHEST. A value such as 3 or -1 has no
    * entry and raises IllegalArgumentException.
    */
   public static ModifierPath fromValue(int value) {
      ModifierPath priority = priorityByValue.get(value);
      if (priority != null) {
         return priority;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Unknown Priority for value ");
         message.append(value);
         throw new IllegalArgumentException(message.toString());
      }
   }

   /**
    * A constant outside the three mapped ones, or null, finds no entry and raises
    * IllegalStateException instead of returning a value.
    */
   public static int toValue(ModifierPath priority) {
      Integer value = (Integer)valueByPriority.get(priority);
      if (value != null) {
         return value;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("PriorityMapping is missing known Priority value ");
         message.append(priority);
         throw new IllegalStateException(message.toString());
      }
   }
}
