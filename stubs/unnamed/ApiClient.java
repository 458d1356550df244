// Stub of Play services' Api.Client: the connected client that remote calls are made on.
package unnamed;

public class ApiClient {
}
