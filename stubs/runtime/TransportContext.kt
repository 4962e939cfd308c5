// Stand-in for the data-transport runtime's TransportContext (Firebase transport, not served here): the
// backend an event goes to. Only the type is named by the app's merged classes.
package runtime

abstract class TransportContext
