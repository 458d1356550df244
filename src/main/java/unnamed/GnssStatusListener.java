/*
 * On each satellite status update, stores the total satellite count and how many satellites were
 * used in the fix on the owning GnssState.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusListener extends GnssStatus.Callback {
   public final GnssState owner;

   public GnssStatusListener(GnssState owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onSatelliteStatusChanged(GnssStatus status) {
      double count = status.getSatelliteCount();
      GnssState state = this.owner;
      state.satelliteCount = count;
      // The count is reset first so that updates do not add up; for example, 3 satellites with 2
      // in the fix give 3.0 and 2.0.
      state.usedInFixCount = 0.0D;

      for (int i = 0; i < state.satelliteCount; ++i) {
         if (status.usedInFix(i)) {
            state.usedInFixCount += 1.0D;
         }
      }

   }
}
