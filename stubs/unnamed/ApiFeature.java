// Stub of Play services' Feature: a feature an API call may require of the service.
package unnamed;

public final class ApiFeature {
}
