// Stands in for kotlin.jvm.functions.Function0 under its minified name l3.a_2 (named from Kotlin only).
package l3

typealias a_2<R> = () -> R
