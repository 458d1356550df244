// Stub of the location plugin's GNSS state holder: satellites seen and used in the last fix.
package unnamed;

public final class GnssState {
    public double satelliteCount;
    public double usedInFixCount;
}
