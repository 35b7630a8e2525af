// Stands in for androidx.lifecycle.Lifecycle under its minified name androidx.lifecycle.j_2 (the values
// passed as j_2 are LocalLifecycleOwner.current.lifecycle).
package androidx.lifecycle

typealias j_2 = Lifecycle
