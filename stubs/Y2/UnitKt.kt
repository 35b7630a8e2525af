// Stands in for the field a of kotlin.Unit's minified name Y2.w_2, for Kotlin callers that import Unit as w_2.
package Y2

/** `w_2.a` where w_2 is Unit: Unit itself. */
val Unit.a: Unit get() = this
