/*
 * Reads the required entryPoint argument from a Bundle into LocationsFragmentArgs, throwing
 * instead of returning when the key is missing, its value is null, or the type cannot travel in a
 * Bundle.
 */
package app.locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.LocationEntryPoint
import java.io.Serializable

data class LocationsFragmentArgs(
  val entryPoint: LocationEntryPoint,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LocationsFragmentArgs {
      // The class loader is set first so a Parcelable or Serializable value can be read back.
      bundle.setClassLoader(LocationsFragmentArgs::class.java.classLoader)
      val __entryPoint : LocationEntryPoint?
      if (bundle.containsKey("entryPoint")) {
        // This tests the declared class, not the value, so the else branch throws whenever
        // LocationEntryPoint fits neither interface.
        if (Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
          __entryPoint = bundle.get("entryPoint") as LocationEntryPoint?
        } else {
          throw UnsupportedOperationException(LocationEntryPoint::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__entryPoint == null) {
          throw IllegalArgumentException("Argument \"entryPoint\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entryPoint\" is missing and does not have an android:defaultValue")
      }
      return LocationsFragmentArgs(__entryPoint)
    }
  }
}
