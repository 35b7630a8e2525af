// Stands in for kotlinx.coroutines.CoroutineScope under its minified name w3.I_2.
package w3

import kotlinx.coroutines.CoroutineScope

typealias I_2 = CoroutineScope
