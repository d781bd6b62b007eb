package de.eltarix.lib.utils.ext

import kotlin.math.abs

/**
 * True when a and b differ by no more than delta.
 */
fun equalsDelta(a: Double, b: Double, delta: Double): Boolean {
    return abs(a - b) <= delta
}
